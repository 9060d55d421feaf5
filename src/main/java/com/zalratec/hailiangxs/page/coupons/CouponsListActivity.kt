/*
 * Builds one CouponsFragment per title in the coupons_tabs array and gives each a status argument.
 * Each fragment is given this activity and can reach the one map of String keys to coupon lists
 * through getCouponsCache. The title bar's left button closes the page.
 */
package com.zalratec.hailiangxs.page.coupons

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.zalratec.hailiangxs.commonViews.TitleView

/** Unused, used and expired coupons, one CouponsFragment tab per status; loaded pages are kept per status. */
class CouponsListActivity : BaseActivity() {
    private val couponsCache = HashMap<String, MutableList<CouponsListResp.CouponsListBean>>()

    companion object {
        fun start(activity: Activity, couponsNum: String) {
            activity.startActivity(Intent(activity, CouponsListActivity::class.java).putExtra("coupons_num", couponsNum))
        }
    }

    /**
     * Returns the live map, not a copy, so what one tab puts in is seen by every other tab of this
     * activity.
     */
    fun getCouponsCache(): MutableMap<String, MutableList<CouponsListResp.CouponsListBean>> = couponsCache

    override fun getLayoutId() = R.layout.activity_coin_order_list

    override fun initViews() {
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        val titles = resources.getStringArray(R.array.coupons_tabs)
        showTabPages(titles) { position ->
            CouponsFragment(this@CouponsListActivity).apply {
                // Status is one-based and a string: the first tab gets "1" and the third gets "3".
                arguments = Bundle().apply { putString("status", "${position + 1}") }
            }
        }
    }

    override fun initData() {
    }

    override fun getPageName() = EventNames.COUPON_LIST_PAGE
}
