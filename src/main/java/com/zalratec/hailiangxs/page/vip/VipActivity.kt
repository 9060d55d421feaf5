/*
 * Reuses the product payment screen for VIP. It names product type "2", posts true to the open-VIP
 * event from onPaid, and tags the page as member benefits. The three start overloads put different
 * extras: a coupon list as JSON under coupons, a flag with book_id, or none. None of these extras
 * is read in this class.
 */
package com.zalratec.hailiangxs.page.vip

import android.app.Activity
import android.content.Intent
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.page.coin.ProductPayActivity
import com.google.gson.Gson

/** Buying or renewing VIP: the VIP products (type 2). */
class VipActivity : ProductPayActivity() {

    companion object {
        fun start(activity: Activity, coupons: MutableList<CouponsListResp.CouponsListBean>) {
            // Gson turns the list into one JSON string, which the Intent carries as text; an empty
            // list becomes "[]".
            activity.startActivity(Intent(activity, VipActivity::class.java).putExtra("coupons", Gson().toJson(coupons)))
        }

        fun start(activity: Activity, flag: Boolean, bookId: Int) {
            activity.startActivity(Intent(activity, VipActivity::class.java).putExtra("flag", flag).putExtra("book_id", bookId))
        }

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, VipActivity::class.java))
        }
    }

    override val productType = "2"

    override fun onPaid() = EventPoster.postOpenVip(true)

    override fun getPageName() = EventNames.MEMBER_BENEFITS
}
