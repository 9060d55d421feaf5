package com.zalratec.hailiangxs.page.coin

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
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
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = titles.size

            override fun getItem(position: Int): Fragment = if (position == 0) PayOrderFragment() else ConsumeOrderFragment()

            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
    }

    override fun initData() {
    }

    override fun getPageName() = EventNames.RECHARGE_COINS
}
