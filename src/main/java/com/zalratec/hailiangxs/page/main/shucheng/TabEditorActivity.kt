/*
 * A screen for editing the user's channel tabs, shown as two four-column grids: the user's own
 * channels, which can be dragged to reorder and deleted in edit mode, and recommended channels,
 * which move into the user's list when tapped. Channels load once from the channel API, and if
 * that call fails they come from CacheStore instead. Moves between the grids change the adapters'
 * data directly. When the screen is destroyed, the final list is compared with a string snapshot
 * taken at load time; if they differ, an update event is posted and the ordered ids are saved. The
 * edit button and the end of a drag share the canEditor flag.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.ChannelBean
import com.zalratec.hailiangxs.bean.MyChannelResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_tab_editor.*

class TabEditorActivity : BaseActivity() {
    companion object Launcher {
        fun start(context: Activity) {
            context.startActivity(Intent(context, TabEditorActivity::class.java))
            // Called right after startActivity, so the new screen slides in from the right while
            // the current one stays in place.
            context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
        }
    }

    private var myTabAdapter: ItemDragAdapter? = null
    private var commendTabAdapter: CommendTabAdapter? = null
    // The string form of the loaded channel list, taken before any edit, which onDestroy compares
    // with the edited list's string to decide whether to save.
    private var normalTab: String? = null


    override fun getLayoutId(): Int = R.layout.activity_tab_editor

    override fun getPageName(): String = "全部频道页面"

    // True while in edit mode. ItemDragAdapter.convert reads it to show or hide the delete icons,
    // so each change must be followed by notifyDataSetChanged.
    private var canEditor = false

    override fun initViews() {
        commendTabAdapter = CommendTabAdapter()
        commendTabRv.layoutManager = GridLayoutManager(this, 4)
        commendTabAdapter?.bindToRecyclerView(commendTabRv)

        editorTv.setOnClickListener {
            // The toggle is decided by the button's text, not by canEditor, so the text and the
            // flag must always be changed together, as onItemDragEnd also does.
            if (editorTv.text == "编辑") {
                canEditor = true
                editorTv.text = "完成"
            } else {
                canEditor = false
                editorTv.text = "编辑"
            }
            myTabAdapter?.notifyDataSetChanged()
        }


        title_bar.setOnClickRightListener(object : TitleView.OnRightClickListener {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun initData() {
        loadChannels()
    }


    override fun onDestroy() {
        super.onDestroy()
        // If the adapter was never created, because the load failed and there was no cache,
        // nothing is posted or saved.
        myTabAdapter?.let { adapter ->
            adapter.data?.let { list ->
                if (list.toString() != normalTab) {
                    EventPoster.postUpdateTab(list)
                    saveChannels(list)
                }
            }
        }
    }

    private fun loadChannels() {
        showLoading()
        val bookApi = BookApiClient.mainInstance
        // Both onSuccess and onError fill the two grids, the second from the cached response.
        // onFinish hides the loading indicator in either case.
        bookApi.myChannels.subscribe(object : ResponseObserver<MyChannelResp>() {
            override fun onSuccess(bean: MyChannelResp?) {
                super.onSuccess(bean)
                bean?.result?.my_channel?.let {
                    // The snapshot is taken before the list is handed to the adapter, so it
                    // records the order as it came from the server.
                    normalTab = it.toString()
                    setupMyTab(it)
                }

                bean?.result?.default_channel?.let {
                    commendTabAdapter?.replaceData(it)
                }
            }

            override fun onFinish(success: Boolean, bean: MyChannelResp?, e: Throwable?) {
                super.onFinish(success, bean, e)
                dismissLoading()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                val cacheData = CacheStore.getChannelTitle()
                cacheData?.result?.my_channel?.let {
                    normalTab = it.toString()
                    setupMyTab(it)
                }

                cacheData?.result?.default_channel?.let {
                    commendTabAdapter?.replaceData(it)
                }
            }
        })
    }

    // Creates a new adapter for each load and attaches an ItemTouchHelper with the library's drag
    // callback, so dragging an item reorders the adapter's data.
    private fun setupMyTab(list: MutableList<ChannelBean>) {
        myTabAdapter = ItemDragAdapter(list)
        myTabRv.layoutManager = GridLayoutManager(this, 4)

        // 拖拽
        val callback = ItemDragAndSwipeCallback(myTabAdapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(myTabRv)
        //开启拖拽
        myTabAdapter?.enableDragItem(touchHelper)
        myTabAdapter?.setOnItemDragListener(dragListener)

        myTabRv.adapter = myTabAdapter
    }


    private val dragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder,
            from: Int,
            target: RecyclerView.ViewHolder,
            to: Int
        ) {
        }

        // A finished drag outside edit mode turns edit mode on, as pressing the button would, so
        // the delete icons appear.
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            if (canEditor) {
                return
            }
            canEditor = true
            myTabAdapter?.notifyDataSetChanged()
            editorTv.text = "完成"
        }
    }

    inner class ItemDragAdapter(data: MutableList<ChannelBean>) :
        BaseItemDraggableAdapter<ChannelBean, BaseViewHolder>(
            R.layout.item_tab_editor,
            data
        ) {

        override fun convert(helper: BaseViewHolder, item: ChannelBean) {
            helper.setText(R.id.tabTv, item.channel_name)
            val deleteIv = helper.getView<ImageView>(R.id.deleteIv)
            deleteIv.visibility = if (canEditor) View.VISIBLE else View.GONE

            deleteIv.setOnClickListener {
                // At least one channel is always kept. A layoutPosition of -1 means the holder is
                // no longer laid out, and it gets the same toast.
                if (data.size <= 1 || helper.layoutPosition < 0) {
                    ToastUtils.showShortToast("手下留情，已经是最后一个频道了~")
                    return@setOnClickListener
                }
                // The removed channel is appended to the end of the recommended grid.
                commendTabAdapter?.addData(item)
                remove(helper.layoutPosition)
                // This blocks repeat taps until the next rebind. The setOnClickListener call in
                // convert makes the view clickable again.
                deleteIv.isClickable = false
                XsApp.getInstance()
                    .trackEventWithLabel("书城-编辑频道-移除", item.channel_name)
            }
        }
    }

    inner class CommendTabAdapter :
        BaseQuickAdapter<ChannelBean, BaseViewHolder>(R.layout.item_tab_editor) {

        override fun convert(helper: BaseViewHolder, item: ChannelBean) {
            helper.setText(R.id.tabTv, item.channel_name)
            val tabTv = helper.getView<TextView>(R.id.tabTv)

            tabTv.setOnClickListener {
                // A negative position means the holder is detached, so there is nothing to move;
                // without my tabs (never loaded) there is nowhere to move it.
                if (helper.layoutPosition < 0 || myTabAdapter == null) {
                    return@setOnClickListener
                }
                // The chosen channel is appended to the end of the user's grid, so it falls last
                // in the saved order.
                myTabAdapter?.addData(item)
                remove(helper.layoutPosition)
                tabTv.isClickable = false
                XsApp.getInstance()
                    .trackEventWithLabel("书城-编辑频道-添加", item.channel_name)
            }
        }
    }

    // Sends the channel ids as strings, in their current order, under the my_channel_ids key. For
    // example, channels with ids 3, 7 and 1 become ["3", "7", "1"].
    private fun saveChannels(channels: MutableList<ChannelBean>) {
        val channelStrList = ArrayList<String>()
        for (mChannel in channels) {
            channelStrList.add(mChannel.channel_id.toString())
        }
        val param = HashMap<String, ArrayList<String>>()
        param["my_channel_ids"] = channelStrList
        val editChannel = BookApiClient.mainInstance.editChannel(param)
        editChannel.subscribe(SaveChannelsCallback())
    }

    // Adds nothing to ResponseObserver's default success handling.
    private class SaveChannelsCallback : ResponseObserver<BaseBean>() {
        override fun onSuccess(bean: BaseBean?) {
            super.onSuccess(bean)

        }

    }
}
