/*
 * Applies a later page of search results. It stops the load-more indicator, then appends the
 * response's data list. When result or data is null, only the indicator is stopped.
 */
package com.zalratec.hailiangxs.page.search

import com.zalratec.hailiangxs.bean.CommonSearchResp
import kotlinx.android.synthetic.main.activity_search.*

class LoadBooksRunnable(private val callback: SearchResultCallback,
                        private val resp: CommonSearchResp) : Runnable {
    override fun run() {
        callback.run {
            activity.mRefresh.finishLoadMore()
            resp?.result?.data?.apply {
                activity.appendBooks(this)
            }
        }
    }

}
