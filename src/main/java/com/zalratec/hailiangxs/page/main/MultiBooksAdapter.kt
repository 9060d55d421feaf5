/*
 * Binds a mixed list of books and feed ads to RecyclerView rows, choosing each row's layout by the
 * item's type number. Book rows get their text, a status label and a cover image. Ad rows get a
 * title, a description, the first image and a logo, and then their container is registered with
 * the ad SDK for show and click callbacks. Those callbacks find their list item again by
 * subtracting delta from the holder's adapter position. They send one stats report per item per
 * event, guarded by flags on the item. The adPosition argument both sets delta and selects which
 * position value is reported.
 */
package com.zalratec.hailiangxs.page.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.image.ImageLoader

/**
 * 书籍与信息流广告混排的适配器
 */
class MultiBooksAdapter(
    val context: Context?,
    data:List<MultiBookItem>,
    adPosition:Int,
):BaseMultiItemQuickAdapter<MultiBookItem, BaseViewHolder>(
    data
){

    // 由 adapterPosition 取数据项时要减去的偏移量
    var delta : Int = if(adPosition == 6) 1 else 0


    /**
     * Type 1 maps to the book row layout and type 2 to the ad row layout; convert switches on the
     * same numbers, so both places must change together.
     */
    init {
        addItemType(1, R.layout.item_book_info)
        addItemType(2,R.layout.lt_book_info_ad)
    }


    override fun convert(helper: BaseViewHolder, item: MultiBookItem) {
        when(helper.itemViewType){
            1 ->{    // 书籍内容
                val book = item.getBook()
                // When the item has no book, run is skipped and the recycled row keeps whatever it
                // showed before.
                book?.run {
                    helper.setText(com.iyoule.wawashuwu.R.id.tv_book_title, book.book_name).setText(com.iyoule.wawashuwu.R.id.tv_book_intro, book.book_brief).setText(com.iyoule.wawashuwu.R.id.tv_book_author, book.author_name)
                        .setText(com.iyoule.wawashuwu.R.id.tv_book_cate_name,book.category_name)
                        .setVisible(R.id.ll_book_num, false)
                    ResultChecker.setBookStatus(helper.getView<TextView>(com.iyoule.wawashuwu.R.id.tv_book_status), book.book_is_action)
                    ImageLoader.loadImage(
                        helper.getView<ImageView>(com.iyoule.wawashuwu.R.id.iv_book_icon),
                        book.book_cover
                    )
                }
            }
            2 ->{      // 广告
                // An ad-type item must carry a feed ad, since a null here throws from the !!
                // operator.
                val ad = item.getFeedAd()!!
                bindFeedAd(helper,ad)
            }
        }
    }

    fun bindAdInteraction(helper: BaseViewHolder, item: TTFeedAd) {
        val clickViews = arrayListOf<View>()
        // The ad container is both the root registered with the SDK and the only click view, while
        // the creative view list stays empty.
        clickViews.add(helper.getView<ViewGroup>(com.iyoule.wawashuwu.R.id.adContainer))
        val creativeViews = arrayListOf<View>()
        // adContainer是信息流广告的容器
        item.registerViewForInteraction(helper.getView<ViewGroup>(com.iyoule.wawashuwu.R.id.adContainer),
            clickViews, creativeViews,
            object : TTNativeAd.AdInteractionListener {
                override fun onAdShow(ttAd: TTNativeAd?) {
                    // adapterPosition is -1 for a detached holder, and delta shifts it into the
                    // data index. With adPosition 6 (delta 1), a holder at adapter position 4
                    // reads item 3; any result below 0 is ignored.
                    if (ttAd != null && helper.adapterPosition-delta >= 0){
                        LogUtils.d("广告${ttAd.title}展示")
                        // getItem gives null outside the data range, so run skips stale positions.
                        getItem(helper.adapterPosition-delta)?.run {
                            if(getAdEvent()){
                                // Only ad positions 7 and 6 are reported; any other position still clears the
                                // flag without sending anything.
                                if(adPosition == 7){
                                    StatsReporter.reportAd(2, 7,1, 6)
                                } else if(adPosition == 6){
                                    StatsReporter.reportAd(2, 6,1, 6)
                                }
                                // Clearing the flag means later onAdShow calls for this same item
                                // do not report again.
                                setAdEvent(false)
                            }
                        }
                    }
                }

                override fun onAdCreativeClick(view: View, ttAd: TTNativeAd?) {
                    ttAd?.run{
                        LogUtils.d("广告 onAdCreativeClick${ttAd.title}被点击")
                    }
                }

                override fun onAdClicked(view: View, ttNativeAd: TTNativeAd?) {
                    ttNativeAd?.run {
                        if(helper.adapterPosition-delta >= 0){
                            LogUtils.d("广告 onAdClicked${ttNativeAd.title}被点击")
                            getItem(helper.adapterPosition-delta)?.run {
                                // Follows the same once-per-item scheme as onAdShow, but with 3
                                // instead of 2 as the first reportAd argument and the click flag
                                // instead of the show flag.
                                if(getClickEvent()){
                                    if(adPosition == 7){
                                        StatsReporter.reportAd(3, 7,1, 6)
                                    } else if(adPosition == 6){
                                        StatsReporter.reportAd(3, 6,1, 6)
                                    }
                                    setClickEvent(false)
                                }
                            }
                        }
                    }
                }
            })

    }

    /**
     * 将信息流广告样式数据与ViewHolder绑定起来
     *  @param helper viewHolder
     *  @param item 信息流广告实体类
     */
    fun bindFeedAd(helper: BaseViewHolder, item: TTFeedAd) {
        helper.setText(R.id.tvName,item.title)
        helper.setText(R.id.tvDescription,item.description)
        // Only the first entry of the ad's image list is shown.
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.simpleView),item.imageList[0].imageUrl)
        helper.setImageBitmap(R.id.adlogo,item.getAdLogo())
        // Registration runs on every bind, so the callbacks capture the holder that is now showing
        // this ad.
        bindAdInteraction(helper,item)
    }

}
