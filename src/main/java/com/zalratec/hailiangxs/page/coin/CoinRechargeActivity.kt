/*
 * Fills in ProductPayActivity for coin products: product type "1", and a BuyCoinSuccessEvent after
 * a purchase the server confirms. The two start methods pass either the coupon list as JSON under
 * "coupons" or a book id and a flag.
 */
package com.zalratec.hailiangxs.page.coin

import android.app.Activity
import android.content.Intent
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.bean.BuyCoinSuccessEvent
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/** Buying coins: the coin products (type 1). */
class CoinRechargeActivity : ProductPayActivity() {

    companion object {
        fun start(activity: Activity, coupons: MutableList<CouponsListResp.CouponsListBean>) {
            // The list is serialised with Gson so the base class can rebuild it from the "coupons"
            // extra with a matching TypeToken.
            activity.startActivity(Intent(activity, CoinRechargeActivity::class.java).putExtra("coupons", Gson().toJson(coupons)))
        }

        fun start(activity: Activity, bookId: Int, flag: Boolean) {
            // The base class sends book_id with the purchase, defaulting to 0 when it is absent.
            // flag is not read by the base class.
            activity.startActivity(Intent(activity, CoinRechargeActivity::class.java).putExtra("book_id", bookId).putExtra("flag", flag))
        }
    }

    override val productType = "1"

    /**
     * Runs only after a success code, right before the screen finishes.
     */
    override fun onPaid() = EventBus.getDefault().post(BuyCoinSuccessEvent())

    override fun getPageName() = EventNames.RECHARGE_COINS
}
