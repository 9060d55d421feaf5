/*
 * Observes one search request for a given page and turns its response into updates on
 * SearchActivity. A non-empty result records the page, then posts FirstHitRunnable for page 1 or
 * LoadBooksRunnable otherwise, 200 ms later on the refresh layout. An empty or failed result ends
 * refresh or load-more directly. onFinish dismisses the loading indicator, and onError stops both
 * indicators and shows a network toast.
 */
package com.zalratec.hailiangxs.page.search

import android.text.TextUtils
import android.view.View
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.CommonSearchResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_search.*

class SearchResultCallback(val activity: SearchActivity,
                           val searchWord: String,
                           val page: Int) : ResponseObserver<CommonSearchResp>() {
    override fun onFinish(success: Boolean, result: CommonSearchResp?, throwable: Throwable?) {
        super.onFinish(success, result, throwable)
        activity.dismissLoading()
    }

    override fun onError(reason: String?) {
        ToastUtils.showShortToast("网络异常")
        activity.mRefresh.finishRefresh()
        activity.mRefresh.finishLoadMore()
    }

    override fun onSuccess(searchResultResp: CommonSearchResp) {
        // This passes only with a success code, non-null result and data, and at least one item; a
        // failure code with data still falls to the empty branch.
        if (!(!ResultChecker.isSuccess(searchResultResp.code) || searchResultResp.result == null || searchResultResp.result?.data == null) &&
                (searchResultResp?.result?.data?.size ?: 0) > 0) {
            // If the input was cleared while the request was in flight, the response is dropped
            // and the list is bound with null.
            if (TextUtils.isEmpty(activity.mSearchContentEt.text.toString())) {
                activity.bindSearchResult(null, searchWord)
                return
            }
            activity.setCurrentPage(page)
            if (page == 1) {
                activity.mRefresh.postDelayed(FirstHitRunnable(this, searchResultResp), 200)
            } else {
                activity.mRefresh.postDelayed(LoadBooksRunnable(this, searchResultResp), 200)
            }
        } else {
            // An empty first page ends the refresh and shows the no-data view, and an empty later
            // page marks the end of load-more.
            if (page == 1) {
                activity.mRefresh.finishRefresh()
                val xsApp = XsApp.getInstance()
                xsApp.trackEventWithLabel("搜索-无结果", searchWord)

                activity.mNoDataView.visibility = View.VISIBLE
            } else {
                activity.mRefresh.finishLoadMoreWithNoMoreData()
                ToastUtils.showShortToast("已经到底部了")
            }
        }
    }

}
