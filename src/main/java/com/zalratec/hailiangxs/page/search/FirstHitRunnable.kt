/*
 * Shows a first page of search results: it ends the pull-to-refresh, re-enables load-more, scrolls
 * the list to the top and binds the response. When is_hit is 0, it also logs an analytics event
 * labelled with the query.
 */
package com.zalratec.hailiangxs.page.search

import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.CommonSearchResp
import kotlinx.android.synthetic.main.activity_search.*

class FirstHitRunnable(private val callback: SearchResultCallback,
                       private val resp: CommonSearchResp) : Runnable {
    override fun run() {
        callback.run {
            activity.mRefresh.finishRefresh()
            activity.mRefresh.setNoMoreData(false)
            activity.mRstRv.scrollToPosition(0)
            activity.bindSearchResult(resp, searchWord)
            if (resp.is_hit == 0) {
                val xsApp = XsApp.getInstance()
                xsApp.trackEventWithLabel("搜索-首条无精确命中", searchWord)
            }
        }
    }
}
