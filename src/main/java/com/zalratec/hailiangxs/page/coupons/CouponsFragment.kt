/*
 * Shows the coupons of one status in a pull-to-refresh list, loading pages of 20 from the coupons
 * API. When the tab is first shown, onLazyLoad registers with EventBus, reads the status from the
 * arguments and requests page 1 only if the activity's cache has no entry for that status. Each
 * answer is cached in the activity. The page is then shown or appended after a 600 ms delay, and
 * page_index moves on. A ChangeKillTimeEvent reloads from page 1, and onInvisible unregisters from
 * EventBus.
 */
package com.zalratec.hailiangxs.page.coupons

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.ChangeKillTimeEvent
import com.zalratec.hailiangxs.bean.CouponsListResp
import com.zalratec.hailiangxs.page.coin.CoinRechargeActivity
import com.zalratec.hailiangxs.page.main.view.LazyLoadFragment
import com.zalratec.hailiangxs.page.vip.VipActivity
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.StatsReporter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_coupons.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("ValidFragment")
class CouponsFragment(@get:JvmName("getListActivity") val activity: CouponsListActivity) : LazyLoadFragment() {
    private var status: String? = ""
    /**
     * Next page to request: a refresh resets it to 1, and each answered request that loads data
     * moves it up, so after a refresh it is 2 and the next load-more asks for page 2.
     */
    private var page_index = 1
    private val resultList: MutableList<CouponsListResp.CouponsListBean> = ArrayList()
    private lateinit var mAdapter: CouponsAdapter

    /**
     * Requests one page of 20 for the current status and hands the answer to handleResult;
     * isRefresh restarts from page 1.
     */
    private fun requestCoupons(isRefresh: Boolean, isFirst: Boolean = false) {
        if (isRefresh) {
            page_index = 1
        }
        activity.showLoading()
        BookApiClient.mainInstance.getCouponsList(status, page_index.toString(), "20")
            .subscribe(object : ResponseObserver<CouponsListResp>() {

                override fun onSuccess(t: CouponsListResp) {
                    super.onSuccess(t)
                    handleResult(t, isRefresh, isFirst)
                }

                override fun onFinish(isSucc: Boolean, resp: CouponsListResp?, err: Throwable?) {
                    super.onFinish(isSucc, resp, err)
                    mRefresh?.finishRefresh()
                    // A failed request ends a load-more too; an answer ends it in handleResult.
                    if (err != null) mRefresh?.finishLoadMore()
                    activity.dismissLoading()
                }
            })
    }

    private fun handleResult(resp: CouponsListResp?, isRefresh: Boolean, isFirst: Boolean) {
        // cache the loaded page per status in the activity
        resp?.result?.apply {
            val map = activity.getCouponsCache()
            // Each answer replaces the entry for its status, so the cache holds only the most
            // recently answered page of that status.
            map[status!!] = this
        }

        if (isFirst) { // 第一次请求数据
            resp?.result?.let {
                mAdapter.setNewData(it)
            }

            page_index++
            return
        }

        if (!isRefresh) { // 加载更多数据
            // A null or empty page ends paging, puts the list in its no-more-data state and adds
            // the bottom-line footer; page_index is left as it was, so if page 3 comes back empty
            // it stays 3.
            if (resp?.result != null && resp.result?.size != 0) {
                // The rows are appended only after 600 ms, but page_index moves on at once.
                mRefresh.postDelayed({
                    mRefresh.finishLoadMore()
                    resp.result?.let { mAdapter.addData(it) }
                }, 600)
                page_index++
            } else {
                mRefresh.finishLoadMoreWithNoMoreData()
                val view = LayoutInflater.from(activity).inflate(R.layout.view_footer_bottomline, null)
                mAdapter.addFooterView(view)
            }
        } else { // 刷新数据
            // The refresh spinner is stopped again here after the delay, and load-more is open
            // again for the new first page.
            mRefresh.postDelayed({
                mRefresh.finishRefresh()
                // Clears the no-more-data state so that load-more works again after a list that
                // had reached its end.
                mRefresh.setNoMoreData(false)
                resp?.result?.let { mAdapter.setNewData(it) }
            }, 600)
            page_index++
        }
    }

    override fun onLazyInit() {
        mRecyclerView.isNestedScrollingEnabled = true
        val linearLayoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = linearLayoutManager
        // A tab shown again keeps the coupons it had: onLazyLoad asks no more for a status in the activity's cache.
        mAdapter = CouponsAdapter(if (::mAdapter.isInitialized) mAdapter.data else resultList)
        mAdapter.bindToRecyclerView(mRecyclerView)

        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestCoupons(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestCoupons(true)
            }
        })


        // The use button opens the pay popup; the rule text shows or hides that row's rule detail.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view?.id) {
                R.id.btn_use -> {
                    showPayPopup(view)
                }
                R.id.tv_rule -> {
                    val tv = adapter.getViewByPosition(position, R.id.tv_rule_detail) as TextView
                    if (tv.visibility == View.VISIBLE) {
                        tv.visibility = View.GONE
                    } else {
                        tv.visibility = View.VISIBLE
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onLazyLoad() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        status = arguments?.getString("status")
        val map = activity.getCouponsCache()
        // A status that is already cached makes no request here; its rows come from the adapter
        // kept in onLazyInit.
        if (!map.containsKey(status)) {
            requestCoupons(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupons
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeKillTime(event: ChangeKillTimeEvent) {
        // Handled on the main thread, each such event reloads this tab's list from page 1.
        requestCoupons(true)
    }


    private fun showPayPopup(parentView: View) {
        val payPopup = CouponPayPopup(activity)
        payPopup.show(parentView)
        // Either choice opens its purchase screen with the coupons now in the list and reports a
        // product-page visit.
        payPopup.setPayPopupListener(object : CouponPayPopup.PayPopupListener {
            override fun onCoinClick() {
                CoinRechargeActivity.start(activity, mAdapter.data)
                StatsReporter.reportProductPage(3, 8)
            }

            override fun onVipClick() {
                VipActivity.start(activity, mAdapter.data)
                StatsReporter.reportProductPage(4, 8)
            }
        })
    }

    override fun onInvisible() {
        super.onInvisible()
        // Pairs with the registration in onLazyLoad, so events reach this fragment only while it
        // is visible.
        EventBus.getDefault().unregister(this)
    }
}
