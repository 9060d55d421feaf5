/*
 * Runs the book-city tab. init inflates the layout, wires the editor and search buttons, registers
 * for EventBus and loads the channels. The channel list is shown from the fresh answer on success,
 * or from the cached copy otherwise. mscChannelDataList backs the pager adapter and is refilled in
 * place, so the adapter, created once, only needs a change notice. An UpdateTabEvent replaces the
 * list, clears loaderMap and jumps to the last tab.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.ChannelBean
import com.zalratec.hailiangxs.bean.MyChannelResp
import com.zalratec.hailiangxs.bean.ShuChengResult
import com.zalratec.hailiangxs.bean.UpdateTabEvent
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.main.view.ContentView
import com.zalratec.hailiangxs.page.search.SearchActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The book-city tab: the user's channels (from /user/my_channel, else the cached copy) as tabs over a pager
 * of [ShuChengFragment]s, and the entry to the channel editor. [loaderMap] keeps each channel's blocks.
 */
class ShuChengView(context: Context) : ContentView(context) {
    /**
     * Each pager position reads its channel at the same index here.
     */
    val mscChannelDataList = ArrayList<ChannelBean>()
    val loaderMap = HashMap<Int, List<ShuChengResult>>()
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    override fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_shucheng, this)
        viewPager = findViewById(R.id.sc_view_pager)
        tabLayout = findViewById(R.id.sc_tab_layout)
        // The clicks cast context to Activity and the pager adapter casts it to BaseActivity, so
        // this view must be made with such a context.
        findViewById<View>(R.id.iv_tab_editor).setOnClickListener { TabEditorActivity.start(context as Activity) }
        findViewById<View>(R.id.iv_search).setOnClickListener {
            XsApp.getInstance().trackEventWithLabel(getPageName(), EventNames.BOOKSTORE_SEARCH)
            SearchActivity.start(context as Activity)
        }
        EventBus.getDefault().register(this)
        loadChannels()
    }

    private fun loadChannels() {
        BookApiClient.mainInstance.myChannels.subscribe(object : ResponseObserver<MyChannelResp>() {
            override fun onSuccess(resp: MyChannelResp) {
                // A successful answer is also cached, and that copy is what a later failed request
                // shows.
                CacheStore.saveChannelTitle(resp)
            }

            override fun onFinish(success: Boolean, resp: MyChannelResp?, e: Throwable?) {
                // On failure the cached copy is shown; with neither, the tab gets an empty list.
                val channels = if (success) resp else CacheStore.getChannelTitle()
                showChannels(channels?.result?.my_channel ?: ArrayList())
            }
        })
    }

    private fun showChannels(list: List<ChannelBean>) {
        mscChannelDataList.clear()
        mscChannelDataList.addAll(list)
        // FragmentPagerAdapter keeps a fragment it has already made for a position, so after a
        // notify getItem runs only for positions not created yet.
        if (viewPager.adapter == null) {
            viewPager.adapter = ChannelPagerAdapter()
            tabLayout.setupWithViewPager(viewPager)
        } else {
            viewPager.adapter!!.notifyDataSetChanged()
        }
    }

    /** The edited channel list; its last channel becomes the current one, as the fragments load it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTab(event: UpdateTabEvent) {
        // Cleared before the new list is shown, so no blocks kept under the old list carry over.
        loaderMap.clear()
        showChannels(event.list)
        // With 5 channels this selects index 4.
        viewPager.currentItem = mscChannelDataList.size - 1
    }

    /** A channel page stopped; the page keeps nothing running that would need stopping. */
    fun onFragmentStop() {
    }

    /**
     * Called from ContentView.destroy; pairs with the register in init.
     */
    override fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    override fun getPageName(): String = "书城页"

    private inner class ChannelPagerAdapter : FragmentPagerAdapter((context as BaseActivity).supportFragmentManager) {
        override fun getCount(): Int = mscChannelDataList.size

        /**
         * Each page gets this view and only its position in the arguments.
         */
        override fun getItem(position: Int): Fragment = ShuChengFragment(this@ShuChengView).apply {
            arguments = Bundle().apply { putInt("position", position) }
        }

        override fun getPageTitle(position: Int): CharSequence? = mscChannelDataList[position].channel_name
    }
}
