/*
 * Shows one gender's categories as pager tabs. initView first picks the gender from the cached
 * category lists, then requests that gender's categories. Only when the answer has a result does
 * it build a pager adapter, link the TabLayout to it and select the tab of typeId. Each page is a
 * CategoryFragment that gets this view and its position, and each tab title comes from mDataList
 * at the same index.
 */
package com.zalratec.hailiangxs.page.main.fenlei

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CateRankResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.main.view.ContentView

/**
 * The categories of one gender as tabs, one [CategoryFragment] each (its books and the category tags), opened at
 * the category [typeId]. The gender is the one of the category card list that holds [typeId].
 */
class FenLeiTabsView(val activity: Activity, private val typeId: Int) : ContentView(activity) {
    var gender = 1
    var mDataList: List<CateRankResp.CateRankBean> = ArrayList()
    val loaderMap = HashMap<Int, List<Books.Book>>()

    override fun getPageName(): String = EventNames.CATEGORY_PAGE

    override fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_fenlei3, this, true)
        // typeId is matched as a string against the cached female list. A hit (say typeId 12 with
        // a female type_id "12") switches gender to 0; a miss or an empty cache keeps 1.
        if (CacheStore.getCateMode2().result?.female?.any { it.type_id == "$typeId" } == true) gender = 0
        BookApiClient.mainInstance.getNewBookCategory(gender).subscribe(object : ResponseObserver<CateRankResp>() {
            override fun onSuccess(resp: CateRankResp?) {
                // A null result returns here and leaves the pager without an adapter.
                mDataList = resp?.result ?: return
                val pager = findViewById<ViewPager>(R.id.viewPager)
                pager.adapter = object : FragmentPagerAdapter((activity as BaseActivity).supportFragmentManager) {
                    override fun getCount(): Int = mDataList.size

                    override fun getItem(position: Int): Fragment = CategoryFragment(this@FenLeiTabsView).apply {
                        arguments = Bundle().apply { putInt("position", position) }
                    }

                    override fun getPageTitle(position: Int): CharSequence? = mDataList[position].type_name
                }
                findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
                // indexOfFirst gives -1 when no category has typeId, so maxOf falls back to the
                // first tab.
                pager.currentItem = maxOf(0, mDataList.indexOfFirst { it.type_id == typeId })
            }
        })
    }
}
