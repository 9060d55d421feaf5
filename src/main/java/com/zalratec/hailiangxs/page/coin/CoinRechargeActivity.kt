package com.zalratec.hailiangxs.page.coin

import android.app.Activity
import android.content.Intent
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.google.gson.Gson

/** The coin recharge screen as far as the reader opens it (its start form); recharging is that screen's own job, not here yet. */
class CoinRechargeActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, coupons: MutableList<CouponsListResp.CouponsListBean>) {
            activity.startActivity(Intent(activity, CoinRechargeActivity::class.java).putExtra("coupons", Gson().toJson(coupons)))
        }

        fun start(activity: Activity, bookId: Int, flag: Boolean) {
            activity.startActivity(Intent(activity, CoinRechargeActivity::class.java).putExtra("book_id", bookId).putExtra("flag", flag))
        }
    }

    override fun getLayoutId() = R.layout.activity_coin_recharge

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun getPageName() = EventNames.RECHARGE_COINS
}
