/*
 * Binds coupon list entries to row layouts chosen by each entry's item type. Unused coupons get a
 * full card with availability styling and a countdown, while used and expired coupons share one
 * layout and differ only in the stamp image. The base multi-item adapter calls convert for each
 * bound row, so each branch sets its visual properties again for every entry instead of relying on
 * the recycled view's earlier state. Rule and use buttons are registered as child clicks, so
 * handling them is left to whoever listens on this adapter.
 */
package com.zalratec.hailiangxs.page.coupons

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.commonViews.SecondsKillTimeView
import com.zalratec.hailiangxs.commonViews.SemicircleView
import com.zalratec.hailiangxs.utils.DateUtils

/**
 * Takes the backing list directly, and the item type of each element decides which registered
 * layout the base adapter inflates for it.
 */
class CouponsAdapter(data: MutableList<CouponsListResp.CouponsListBean>) : BaseMultiItemQuickAdapter<CouponsListResp.CouponsListBean, BaseViewHolder>(data) {

    /**
     * USED and EXPIRED map to the same layout, so the convert branches must set the image that
     * tells them apart.
     */
    init {
        addItemType(CouponsListResp.CouponsListBean.UNUSED, R.layout.item_unused_coupons)
        addItemType(CouponsListResp.CouponsListBean.USED, R.layout.item_used_coupons)
        addItemType(CouponsListResp.CouponsListBean.EXPIRED, R.layout.item_used_coupons)
    }

    /**
     * An entry whose item type matches none of the three registered types falls through the when
     * and is left unbound.
     */
    override fun convert(helper: BaseViewHolder, item: CouponsListResp.CouponsListBean) {
        when (item.itemType) {
            CouponsListResp.CouponsListBean.UNUSED -> {
                // The price is truncated by toInt, so 9.9 shows as "9". The threshold goes through
                // Float, so 100 shows as "满100.0元可用" (usable once spending reaches 100.0 yuan).
                helper
                        .setText(R.id.tv_offer_money, item.price.toInt().toString())
                        .setText(com.iyoule.wawashuwu.R.id.tv_title, item.title)
                        .setText(R.id.tv_yuan, "元")
                        .addOnClickListener(R.id.tv_rule)
                        .setText(R.id.tv_available, "满${(item.using_price.toFloat().toString())}元可用")
                        .setText(R.id.tv_expired, item.expire_desc)
                        .setText(R.id.tv_rule_detail, item.detail)
                        .setText(R.id.tv_status, item.tag)
                        .setText(R.id.tv_reason, item.no_available)
                // Both visibility states are set explicitly because a recycled row may carry the
                // previous entry's state. An empty description hides the expiry text.
                if (item.expire_desc == "") {
                    helper.setVisible(R.id.tv_expired, false)
                } else {
                    helper.setVisible(R.id.tv_expired, true)
                }
                val leftImgView: SemicircleView = helper.getView(R.id.left_img)
                // The tag text alone decides availability. Only the exact string "不可用"
                // (unavailable) gets the gray styling, and any other tag, including an empty one,
                // is styled as available.
                if (item.tag == "不可用") { //不可用
                    helper.setTextColor(R.id.tv_offer_money, ColorUtils.getColor(R.color.used))
                            .setTextColor(com.iyoule.wawashuwu.R.id.tv_title, ColorUtils.getColor(R.color.used))
                            .setTextColor(R.id.tv_yuan, ColorUtils.getColor(R.color.used))
                            .setTextColor(R.id.tv_available, ColorUtils.getColor(R.color.used))
                            .setTextColor(R.id.tv_after_expired, ColorUtils.getColor(R.color.used))
                            .setTextColor(R.id.tv_rule_detail, ColorUtils.getColor(R.color.unused))
                            .setTextColor(R.id.btn_use, ColorUtils.getColor(R.color.used))
                            .setBackgroundRes(R.id.btn_use, R.drawable.bg_item_coupons_button_used)
                    // This branch registers no click on btn_use, so only available coupons report
                    // use-button clicks.
                    leftImgView.setResource(R.drawable.bg_item_coupons_gray)
                } else {//可用
                    helper.setTextColor(R.id.tv_offer_money, ColorUtils.getColor(R.color.unused))
                            .setTextColor(com.iyoule.wawashuwu.R.id.tv_title, ColorUtils.getColor(R.color.black))
                            .setTextColor(R.id.tv_yuan, ColorUtils.getColor(R.color.unused))
                            .setTextColor(R.id.tv_available, ColorUtils.getColor(R.color.black))
                            .setTextColor(R.id.tv_after_expired, ColorUtils.getColor(R.color.black))
                            .setTextColor(R.id.tv_rule_detail, ColorUtils.getColor(R.color.used))
                            .addOnClickListener(R.id.btn_use)
                            .setTextColor(R.id.btn_use, ColorUtils.getColor(R.color.unused))
                            .setBackgroundRes(R.id.btn_use, R.drawable.bg_item_coupons_button_unused)
                    leftImgView.setResource(R.drawable.bg_item_coupons_red)
                }
                // The countdown starts for every unused coupon, using the duration
                // DateUtils.downTime derives from end_time.
                val killTimeView: SecondsKillTimeView = helper.getView(R.id.killTimeView)
                killTimeView.startCountDown(DateUtils.downTime(item.end_time))
                // A zero end_time gets no finish listener. For other values, finishing cancels the
                // timer first and then posts the change event.
                if (item.end_time != 0L) {
                    killTimeView.setOnTimeFinishListener(object : SecondsKillTimeView.OnTimeFinishListener {
                        override fun onTimeFinish() {
                            killTimeView.cancelTimer()
                            EventPoster.postChangeKillTime()
                        }
                    })
                }
            }

            // Unlike the unused branch, the threshold text uses using_price's own toString. The
            // validity period shows as the start date, a dash, then the end date with time.
            CouponsListResp.CouponsListBean.USED -> {
                helper
                        .setText(R.id.tv_offer_money, item.price.toInt().toString())
                        .setText(com.iyoule.wawashuwu.R.id.tv_title, item.title)
                        .setText(R.id.tv_yuan, "元")
                        .addOnClickListener(R.id.btn_use)
                        .addOnClickListener(R.id.tv_rule)
                        .setText(R.id.tv_available, "满" + item.using_price.toString() + "元可用")
                        .setText(R.id.tv_expired, item.expire_desc)
                        .setText(R.id.time, DateUtils.formatDotDate(item.start_time) + "-" + DateUtils.formatDotDateTime(item.end_time))
                        .setText(R.id.tv_rule_detail, item.detail)
                        .setText(R.id.tv_status, item.tag)
                if (item.expire_desc == "") {
                    helper.setVisible(R.id.tv_expired, false)
                } else {
                    helper.setVisible(R.id.tv_expired, true)
                }
                // The used stamp is set on every bind because this layout is shared with expired
                // rows and may be recycled from one.
                helper.setImageResource(R.id.image, R.drawable.ic_used)
            }

            CouponsListResp.CouponsListBean.EXPIRED -> {
                helper
                        .setText(R.id.tv_offer_money, item.price.toInt().toString())
                        .setText(com.iyoule.wawashuwu.R.id.tv_title, item.title)
                        .setText(R.id.tv_yuan, "元")
                        .addOnClickListener(R.id.btn_use)
                        .addOnClickListener(R.id.tv_rule)
                        .setText(R.id.tv_available, "满" + item.using_price.toString() + "元可用")
                        .setText(R.id.tv_expired, item.expire_desc)
                        .setText(R.id.time, DateUtils.formatDotDate(item.start_time) + "-" + DateUtils.formatDotDateTime(item.end_time))
                        .setText(R.id.tv_rule_detail, item.detail)
                        .setText(R.id.tv_status, item.tag)
                if (item.expire_desc == "") {
                    helper.setVisible(R.id.tv_expired, false)
                } else {
                    helper.setVisible(R.id.tv_expired, true)
                }
                // Same bindings as the used branch on the same layout, so this stamp image is the
                // only thing that marks the coupon as expired.
                helper.setImageResource(R.id.image, R.drawable.ic_faild)
            }
        }
    }
}
