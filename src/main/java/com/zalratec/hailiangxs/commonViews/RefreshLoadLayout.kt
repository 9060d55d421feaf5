package com.zalratec.hailiangxs.commonViews

import android.content.Context
import android.util.AttributeSet
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/** A list container that refreshes and loads more, with one listener for both. */
class RefreshLoadLayout(context: Context, attrs: AttributeSet?) : SmartRefreshLayout(context, attrs) {

    interface RefreshLoadListener {
        fun onRefresh()

        fun onLoadMore()
    }

    fun setRefreshLoadListener(listener: RefreshLoadListener) {
        // Replaces any earlier listener, and both callbacks go to the one given.
        setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) = listener.onRefresh()

            override fun onLoadMore(refreshLayout: RefreshLayout) = listener.onLoadMore()
        })
    }

    /** Ends a running refresh or load. */
    fun stopRefreshing() {
        // Ends both states, so callers need not track which one is running.
        finishRefresh()
        finishLoadMore()
    }
}
