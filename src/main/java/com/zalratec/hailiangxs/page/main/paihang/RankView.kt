/*
 * Builds its list in code: a RecyclerView with a ChannelAdapter that shows each channel's name,
 * filled once from the myChannels request. Tapping a row starts FenLeiActivity with that row's
 * channel id and name.
 */
package com.zalratec.hailiangxs.page.main.paihang

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.ChannelBean
import com.zalratec.hailiangxs.bean.MyChannelResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.fenlei.FenLeiActivity
import com.zalratec.hailiangxs.page.main.view.ContentView

/** The rank page: one entry per book-city channel, each opening that channel's ranks ([FenLeiActivity]). */
class RankView(val activity: Activity) : ContentView(activity) {
    /**
     * Starts empty; the rows appear only after the channel request succeeds.
     */
    private val adapter = ChannelAdapter()

    override fun getPageName(): String = EventNames.RANKING_PAGE

    override fun initView() {
        val list = RecyclerView(context)
        addView(list)
        list.layoutManager = LinearLayoutManager(context)
        // bindToRecyclerView also sets this adapter on list.
        adapter.bindToRecyclerView(list)
        adapter.setOnItemClickListener { _, _, position ->
            val channel = adapter.getItem(position)
            // A channel with no name is passed as an empty string.
            FenLeiActivity.start(activity, channel.channel_id, channel.channel_name ?: "")
        }
        BookApiClient.mainInstance.myChannels.subscribe(object : ResponseObserver<MyChannelResp>() {
            override fun onSuccess(resp: MyChannelResp?) {
                // A missing result or my_channel leaves the rows as they were.
                resp?.result?.my_channel?.let { adapter.replaceData(it) }
            }
        })
    }

    /**
     * One text row per channel, bound to titleTv of item_rank_title.
     */
    class ChannelAdapter : BaseQuickAdapter<ChannelBean, BaseViewHolder>(R.layout.item_rank_title) {
        override fun convert(helper: BaseViewHolder, item: ChannelBean) {
            helper.setText(R.id.titleTv, item.channel_name)
        }
    }
}
