/*
 * Shows a paged list of wallet transaction records with pull-to-refresh and load-more. On creation
 * it reads the user type from the arguments, requests the first page, and sets up the adapter and
 * an empty view. The refresh and load-more callbacks call loadRecords, which sends the page index
 * and user type to the wallet-records API and hands each successful response to updateList.
 * pageIndex is shared state: each refresh resets it, and it advances after each page that is
 * applied.
 */
package com.zalratec.hailiangxs.page.wallet

import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.iyoule.wawashuwu.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.WalletRecordResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class RecordFragment : androidx.fragment.app.Fragment() {

  private lateinit var recyclerView: androidx.recyclerview.widget.RecyclerView
  private lateinit var adapter: RecordAdapter
  private lateinit var refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout

  /**
   * Sent as user_type with every request; the adapter also reads it to pick the sign and colour of
   * each amount.
   */
  private var userType = 1
  /**
   * Next page to request, starting at 1.
   */
  private var pageIndex = 1

  override fun onCreateView(
    inflater: android.view.LayoutInflater,
    container: android.view.ViewGroup?,
    savedInstanceState: android.os.Bundle?
  ): android.view.View? {
    val rootView =
      inflater.inflate(com.zalratec.hailiangxs.R.layout.view_recyclerview, container, false)
    initViews(rootView)
    return rootView
  }

  private fun initViews(view: android.view.View) {
    recyclerView = view.findViewById(R.id.mRecyclerView)
    recyclerView.run {
      isNestedScrollingEnabled = true
    }
    refreshLayout = view.findViewById(R.id.mRefresh)

    // With no arguments this becomes 0, so rows show the minus form.
    userType = arguments?.getInt("user_type") ?: 0

    // The adapter is assigned below, and the first-load branch of updateList uses it, so the
    // response must arrive after initViews returns.
    loadRecords(true, true)

    recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
    adapter = RecordAdapter()
    adapter.bindToRecyclerView(recyclerView)
    // The adapter shows this view while its list is empty, placed 80dp from the top and centred
    // horizontally.
    val emptyView = android.view.LayoutInflater.from(context).inflate(com.zalratec.hailiangxs.R.layout.view_no_data, null)
    val mTvNoData: android.widget.TextView = emptyView.findViewById(com.zalratec.hailiangxs.R.id.tv_no_data)
    mTvNoData.setText("您还没有交易记录哦~")
    val mRootLayout = emptyView.findViewById<android.widget.LinearLayout>(R.id.layout)
    val lp = android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT)
    lp.setMargins(0, SizeUtils.dp2px(80.0f), 0, 0)
    lp.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL)
    mRootLayout.setLayoutParams(lp)
    adapter.setEmptyView(emptyView)

    // onLoadMore appends the next page. onRefresh reloads from page 1 without the first-load
    // shortcut.
    refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
      override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadRecords(false, false)
      }

      override fun onRefresh(refreshLayout: RefreshLayout) {
        loadRecords(true, false)
      }
    })
  }

  /**
   * With isRefresh the page resets to 1 first, so a refresh after pages 1 to 3 asks for page 1
   * again. Both values are sent as strings.
   */
  private fun loadRecords(isRefresh: Boolean, isFirst: Boolean) {
    if (isRefresh) {
      pageIndex = 1
    }
    val param = hashMapOf(
      "user_type" to "$userType",
      "page_index" to "$pageIndex"
    )
    BookApiClient.mainInstance.getWalletRecords(param)
      .subscribe(object : ResponseObserver<WalletRecordResp>() {
        override fun onSuccess(resp: WalletRecordResp) {
          updateList(resp, isRefresh, isFirst)
        }

      })
  }

  private fun updateList(resp: WalletRecordResp, isRefresh: Boolean, isFirst: Boolean) {

    val totalPage: Int? = resp.result?.total_page
    // The first load replaces the list without touching the refresh layout's state or checking
    // total_page, then moves on to page 2.
    if (isFirst) {
      resp.result?.list?.let { adapter.replaceData(it) }
      pageIndex++
      return
    }
    // A missing total_page counts as a single page.
    val totalPageSize: Int = totalPage ?: 1
    if (isRefresh) {
      // After a 600 ms delay the refresh is finished and the list is replaced. Clearing the
      // no-more-data flag lets load-more run again after an earlier end of the list.
      refreshLayout.postDelayed(object : Runnable {
        override fun run() {
          refreshLayout.finishRefresh()
          refreshLayout.setNoMoreData(false)
          ToastUtils.showShort("刷新成功")
          resp.result?.list?.let { adapter.replaceData(it) }
        }
      }, 600)
    } else {
      // pageIndex is still the page just requested. For example, with total_page 3 and pageIndex 4
      // the list ends here, and a later load-more asks for page 4 again.
      if (totalPageSize < pageIndex) {
        refreshLayout.finishLoadMoreWithNoMoreData()
        ToastUtils.showShort("没有更多数据")
        // no further page: keep the page index as it is
        return
      } else {
        refreshLayout.postDelayed(object : Runnable {
          override fun run() {
            refreshLayout.finishLoadMore()
            resp.result?.list?.let { adapter.addData(it) }
          }
        }, 600)
      }
    }
    // This runs at once, while the adapter update waits 600 ms in the posted Runnable.
    pageIndex++
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Declared inner so that convert can read userType and the fragment's resources.
   */
  inner class RecordAdapter : com.chad.library.adapter.base.BaseQuickAdapter<WalletRecordResp.RecordResult.RecordList,
          com.chad.library.adapter.base.BaseViewHolder>(com.zalratec.hailiangxs.R.layout.item_record) {

    override fun convert(
      helper: com.chad.library.adapter.base.BaseViewHolder,
      item: WalletRecordResp.RecordResult.RecordList
    ) {
      helper.setText(com.zalratec.hailiangxs.R.id.mTitleTv, item.title)
        .setText(
          com.zalratec.hailiangxs.R.id.mTimeTv,
          item.created_at?.toLong()?.times(1000)?.let { TimeUtils.millis2String(it) })

      val coinTv = helper.getView<TextView>(com.zalratec.hailiangxs.R.id.mCoinTv)
      // A userType of exactly 1 shows "+" in the _FE975D colour. Any other value shows "-" in
      // colorPrimary.
      if (userType == 1) {
        coinTv.text = "+${item.k_coin}积分"
        coinTv.setTextColor(resources.getColor(com.zalratec.hailiangxs.R.color._FE975D))
      } else {
        coinTv.text = "-${item.k_coin}积分"
        coinTv.setTextColor(resources.getColor(com.zalratec.hailiangxs.R.color.colorPrimary))
      }
    }
  }
}
