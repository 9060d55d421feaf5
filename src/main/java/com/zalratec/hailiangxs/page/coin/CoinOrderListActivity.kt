/*
 * Gives the title bar a left button that finishes the activity. Builds tabs titled from the
 * coin_order_tabs string array. The page factory gives the pay-order list to the first tab and the
 * consume-order list to every other position. initData has nothing to load.
 */
package com.zalratec.hailiangxs.page.coin

import android.app.Activity
import android.content.Intent
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/** Recharge orders and coin spending orders, one tab each. */
class CoinOrderListActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CoinOrderListActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_coin_order_list

    override fun initViews() {
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        val titles = resources.getStringArray(R.array.coin_order_tabs)
        // Position 0 maps to PayOrderFragment. Position 1, or any higher one, maps to
        // ConsumeOrderFragment.
        showTabPages(titles) { position ->
            if (position == 0) PayOrderFragment() else ConsumeOrderFragment()
        }
    }

    override fun initData() {
    }

    /**
     * Uses the same page name as the coin recharge screen.
     */
    override fun getPageName() = EventNames.RECHARGE_COINS
}
