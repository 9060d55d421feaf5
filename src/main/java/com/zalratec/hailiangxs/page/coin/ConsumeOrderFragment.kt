/*
 * Shows a paged list of coin spending records that can be pulled down to refresh and pulled up to
 * load more. onCreateView inflates the layout and calls initViews, which finds the views, sends
 * the first request, builds the adapter with its empty view and wires the refresh listener. Every
 * request goes through loadData, and its successful response goes to updateList. The shared
 * page_index decides which page is asked for next, and only loadData and updateList change it.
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
import com.zalratec.hailiangxs.bean.ConsumeOrderResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 书币消费记录
 */
class ConsumeOrderFragment : Fragment() {

    /**
     * 1-based number of the next page to request. A first load sets it to 2, each further
     * successful page adds one, and a refresh sets it back to 1 before asking.
     */
    private var page_index = 1
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRefresh: SmartRefreshLayout
    private lateinit var mConsumeAdapter: ConsumeAdapter
    /**
     * isRefresh restarts from page 1. isFirst marks the initial load, which updateList shows at
     * once, with no delay and no toast.
     */
    private fun loadData(isRefresh: Boolean, isFirst: Boolean = false) {
        if (isRefresh) page_index = 1
        val map = HashMap<String, String>()
        // Every request asks for 20 records. The server gets both values as strings.
        map["page_num"] = "20"
        map["page_index"] = page_index.toString()
        BookApiClient.mainInstance.consumeOrders(map)
            .subscribe(object : ResponseObserver<ConsumeOrderResp>() {
                override fun onSuccess(resp: ConsumeOrderResp) {
                    updateList(resp, isRefresh, isFirst)
                }

                // A failed request only ends the refresh or load-more, so page_index stays the
                // same and the same page is asked for next time.
                override fun onFailure(message: String?) {
                    mRefresh.finishRefresh()
                    mRefresh.finishLoadMore()
                }
            })
    }

    private fun initViews(view: View) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView)
        mRecyclerView.isNestedScrollingEnabled = true
        mRefresh = view.findViewById(R.id.mRefresh)
        // The success path of this request uses mConsumeAdapter, which is only assigned further
        // down. So the response must arrive after initViews has returned.
        loadData(true, true)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // The empty view is inflated with no parent, so its inner layout gets explicit
        // RelativeLayout params: centred horizontally, 80dp from the top.
        val inflate: View = LayoutInflater.from(context).inflate(com.zalratec.hailiangxs.R.layout.view_no_data, null)
        val tvNoData = inflate.findViewById<TextView>(com.zalratec.hailiangxs.R.id.tv_no_data)
        tvNoData.text = "您还没有消费记录哦~"
        val layout = inflate.findViewById<LinearLayout>(R.id.layout)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, SizeUtils.dp2px(80f), 0, 0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layout.layoutParams = layoutParams
        mConsumeAdapter = ConsumeAdapter().apply {
            bindToRecyclerView(mRecyclerView)
            setEmptyView(inflate)
        }
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadData(true)
            }
        })
    }

    /**
     * A first load replaces the data at once. A refresh replaces it after a delay and clears the
     * no-more-data state. A load-more appends a non-empty page, or marks the end of the list.
     */
    private fun updateList(resp: ConsumeOrderResp, isRefresh: Boolean, isFirst: Boolean) {
        if (isFirst) {
            resp.result?.let { mConsumeAdapter.replaceData(it) }
            page_index++
        } else if (isRefresh) {
            // The list changes 600ms later, but page_index goes up right away. For example, after
            // a refresh it is 2 before the new rows are shown.
            mRefresh.postDelayed({
                mRefresh.finishRefresh()
                mRefresh.setNoMoreData(false)
                ToastUtils.showShort("刷新成功")
                resp.result?.let { mConsumeAdapter.replaceData(it) }
            }, 600)
            page_index++
        } else {//加载下一页
            // A null or empty page means there are no more records, and page_index is not
            // advanced.
            if (resp.result != null && resp.result!!.size != 0) {
                mRefresh.postDelayed({
                    mRefresh.finishLoadMore()
                    resp.result?.let { mConsumeAdapter.addData(it) }
                }, 600)
                page_index++
            } else {
                mRefresh.finishLoadMoreWithNoMoreData()
                ToastUtils.showShort("没有更多数据")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(com.zalratec.hailiangxs.R.layout.view_recyclerview, container, false)
        initViews(inflate)
        return inflate
    }

    /**
     * Fills each row from one record. For example, a price of 5 shows as "-5书币" under the line
     * "购买-《book》chapter".
     */
    inner class ConsumeAdapter() :
        BaseQuickAdapter<ConsumeOrderResp.ConsumeOrderBean, BaseViewHolder>(com.zalratec.hailiangxs.R.layout.item_consume_order) {
        override fun convert(
            helper: BaseViewHolder,
            item: ConsumeOrderResp.ConsumeOrderBean
        ) {
            helper.setText(
                com.zalratec.hailiangxs.R.id.product_name_tv,
                "购买-《${item.book_name}》${item.chapter_name}"
            ).setText(
                com.zalratec.hailiangxs.R.id.create_time_tv,
                item.create_time
            ).setText(
                com.zalratec.hailiangxs.R.id.coin_tv,
                "-${item.price}书币"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
