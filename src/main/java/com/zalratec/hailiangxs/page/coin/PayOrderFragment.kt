/*
 * Shows the user's pay orders in a pull-to-refresh list that loads 20 orders per page. initViews
 * builds the list, its empty view and the refresh listener, then starts the first load. loadData
 * requests the page given by pageIndex and hands each successful response to handleResponse, which
 * replaces or appends adapter data and advances pageIndex. pageIndex is state shared by these
 * steps: a refresh resets it to 1, and each page that is kept moves it on by one.
 */
package com.zalratec.hailiangxs.page.coin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.iyoule.wawashuwu.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.PayOrderResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PayOrderFragment : Fragment() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var payAdapter: PayAdapter
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Next page number to request, starting at 1.
     */
    private var pageIndex = 1
    /**
     * isFirst marks the initial load from initViews, whose result is shown at once without
     * finishing a spinner or showing a toast.
     */
    private fun loadData(isRefresh: Boolean, isFirst: Boolean = false) {
        if (isRefresh) pageIndex = 1
        val map = HashMap<String, String>()
        // The page size is fixed at 20. For example, after the first load pageIndex is 2, so the
        // next load-more asks for page 2.
        map["page_num"] = "20"
        map["page_index"] = pageIndex.toString()
        BookApiClient.mainInstance.getPayOrders(map)
            .subscribe(object : ResponseObserver<PayOrderResp>() {
                override fun onSuccess(resp: PayOrderResp) {
                    handleResponse(resp, isRefresh, isFirst)
                }

                // pageIndex is left unchanged on failure, so the next load-more asks for the same
                // page again.
                override fun onFailure(message: String?) {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                }
            })
    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(R.id.mRecyclerView)
        recyclerView.setNestedScrollingEnabled(true)
        refreshLayout = view.findViewById(R.id.mRefresh)
        loadData(true, true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val emptyView = LayoutInflater.from(context).inflate(com.zalratec.hailiangxs.R.layout.view_no_data, null)
        val text = emptyView.findViewById<TextView>(com.zalratec.hailiangxs.R.id.tv_no_data)
        text.setText("您还没有充值记录哦~")

        // The empty view's inner layout is centred horizontally and placed 80dp below the top.
        val layout = emptyView.findViewById<LinearLayout>(R.id.layout)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, SizeUtils.dp2px(80f), 0, 0)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layout.layoutParams = params

        payAdapter = PayAdapter()
        payAdapter.bindToRecyclerView(recyclerView)
        payAdapter.setEmptyView(emptyView)
        // onLoadMore loads the next page and onRefresh reloads from page 1.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })
    }

    /**
     * Handles three cases: the first load, a pull-to-refresh and a load-more.
     */
    private fun handleResponse(resp: PayOrderResp, isRefresh: Boolean, isFirst: Boolean) {
        if (isFirst) {
            // A null result leaves the adapter as it is, but pageIndex still advances.
            if (resp.getResult() != null) payAdapter.replaceData(resp.getResult()!!)
            pageIndex++
            return
        }
        if (isRefresh) {
            // The spinner is ended and the list replaced after a 600 ms delay.
            // setNoMoreData(false) turns load-more back on after an earlier empty page. pageIndex
            // advances right away, before the delayed block runs.
            refreshLayout.postDelayed({
                refreshLayout.finishRefresh()
                refreshLayout.setNoMoreData(false)
                ToastUtils.showShort("刷新成功")
                if (resp.getResult() != null) payAdapter.replaceData(resp.getResult()!!)
            }, 600)
            pageIndex++
        } else {
            // A non-empty page is appended after 600 ms. A null or empty result marks that there
            // is no more data and leaves pageIndex unchanged, so a later refresh is the only thing
            // that turns load-more back on.
            if (resp.getResult() != null && resp.getResult()!!.size != 0) {
                refreshLayout.postDelayed({
                    refreshLayout.finishLoadMore()
                    if (resp.getResult() != null) payAdapter.addData(resp.getResult()!!)
                }, 600)
                pageIndex++
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
                ToastUtils.showShort("没有更多数据")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.zalratec.hailiangxs.R.layout.view_recyclerview, container, false)
        initViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds each order to item_pay_order. The amount is shown with a "+" prefix and the gift
     * amount with the "送" prefix.
     */
    inner class PayAdapter : BaseQuickAdapter<PayOrderResp.PayOrderBean, BaseViewHolder>(com.zalratec.hailiangxs.R.layout.item_pay_order) {
        override fun convert(helper: BaseViewHolder, item: PayOrderResp.PayOrderBean) {
            helper.setText(com.zalratec.hailiangxs.R.id.product_name_tv, item.getProduct_name())
                    .setText(com.zalratec.hailiangxs.R.id.create_time_tv, item.getCreate_time())
                    .setText(com.zalratec.hailiangxs.R.id.amount_tv, "+" + item.getAmount())
                    .setText(com.zalratec.hailiangxs.R.id.gift_amount_tv, "送" + item.getGift_amount())
        }
    }
}
