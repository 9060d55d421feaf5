/*
 * Shows the user's messages as three swipeable tabs. Each tab holds its own NewsFragment, which
 * learns its tab index from the "type" argument. initViews first builds the fragments and the
 * adapter, then binds the TabLayout to the ViewPager, and only then swaps each tab's view for a
 * custom one from createTabView. Launcher.start opens the page with a slide-in animation.
 */
package com.zalratec.hailiangxs.page.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import kotlinx.android.synthetic.main.activity_news.*

/**
 * 我的消息界面
 */
class NewsActivity : BaseActivity() {

    // One fragment per title, and the list index matches both the tab position and the fragment's
    // type. getItem reads from this list, so it must be filled before the adapter is attached.
    lateinit var listFragment:ArrayList<Fragment>
    var pagerAdapter : PagerAdapter? = null
    // The size of this array sets the fragment count, the adapter count and the number of custom
    // tabs. The order fixes the type values: 0 for the first title, 1 for the second and 2 for the
    // third.
    val mTabTitles = arrayOf("通知", "赞", "评论")

    override fun getLayoutId(): Int {
        return R.layout.activity_news
    }

    override fun getPageName(): String {
        return "我的消息页面"
    }

    override fun initData() {
    }

    override fun initViews() {
        // The title bar's left button closes the page.
        title_bar.setOnClickLeftListener {
            finish()
        }
        listFragment = ArrayList()
        repeat(mTabTitles.size){
            val fragment = NewsFragment()
            val bundle = Bundle()
            // NewsFragment.initViews reads this "type" key to choose how its rows look.
            bundle.putInt("type",it)
            fragment.arguments = bundle
            listFragment.add(fragment)
        }
        val fm = supportFragmentManager
        pagerAdapter =
            PagerAdapter(
                fm
            )
        viewPager.adapter = pagerAdapter
        // setupWithViewPager creates one tab per adapter page, so the loop below must run after
        // it. If the loop ran first, getTabAt would return null and the safe calls would skip
        // every tab.
        tabLayout.setupWithViewPager(viewPager)
        repeat(mTabTitles.size){
            val tab = tabLayout.getTabAt(it)
            val tabView = pagerAdapter?.createTabView(it)
            tab?.setCustomView(tabView)
        }
        /**
         * Tab切换监听
         */
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val v = tab.customView
                if(v!=null){
                    val title = v.findViewById<TextView>(R.id.tab_title)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val v = tab.customView
                if(v!=null){
                    val title = v.findViewById<TextView>(R.id.tab_title)
                }
            }
        })
    }

    /**
     * 适配器类
     */
    inner class PagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(
            fm
        ) {
        override fun getItem(position: Int): Fragment {
            return listFragment[position]
        }

        override fun getCount(): Int {
            return mTabTitles.size
        }

        /**
         * Inflates fg_top_style without a parent and puts the matching title from mTabTitles into
         * its tab_title view.
         */
        fun createTabView(position: Int): View {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val tabView = inflater.inflate(
                R.layout.fg_top_style,
                null
            )
            tabView.findViewById<TextView>(R.id.tab_title).text = mTabTitles[position]
            return tabView
        }
    }
    // Call start from an Activity to open this page.
    companion object Launcher{
        fun start(context: Activity){
            val intentList = Intent(context, NewsActivity::class.java)
            context.startActivity(intentList)
            // Called right after startActivity so the new page slides in from the right while the
            // old one plays stay_300.
            context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
        }
    }
}
