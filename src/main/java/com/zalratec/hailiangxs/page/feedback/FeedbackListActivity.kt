/*
 * Shows the user's submitted feedback and any service replies as a paged list with pull-to-refresh
 * and load-more. Every onResume reloads page 1 and replaces the list, so returning from the
 * write-feedback screen shows new entries. loadFeedback requests one page using pageIndex and
 * pageSize. applyResult then replaces or appends adapter data and advances pageIndex, the one
 * piece of state shared by the resume, refresh and load-more paths. FeedBackAdapter binds each
 * entry and switches between a reply layout and a top layout depending on whether a reply exists.
 */
package com.zalratec.hailiangxs.page.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.FeedBackResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.image.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_feedbacklist.*

class FeedbackListActivity: BaseActivity() {
    // Next page to request. It is set to 1 by every refresh and advanced after each accepted
    // response, so once the first page has loaded it holds 2.
    private var pageIndex = 0
    private var pageSize = 20
    private val adapter = FeedBackAdapter()

    override fun onResume() {
        super.onResume()
        // Runs on first show and on every return to this screen. Passing isFirst keeps this load
        // from finishing or resetting the refresh header.
        loadFeedback(true, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedbacklist
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color._3E3D43)
            .init()
    }

    override fun initViews() {
        mTitleBar.setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })

        feedbackImg.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The tracking event is sent after the write-feedback screen is started, on every
                // tap.
                FeedbackActivity.starter(this@FeedbackListActivity)
                XsApp.getInstance().trackEventWithLabel("我的页","写反馈点击")
            }
        })

        // Inflated without a parent and installed as the adapter's empty view, so the placeholder
        // image and text appear whenever the list holds no items.
        val view = LayoutInflater.from(this)
            .inflate(R.layout.view_no_data, null)
        view.findViewById<ImageView>(com.iyoule.wawashuwu.R.id.mImg).setImageResource(R.drawable.no_record_bg)
        val tv_no_data = view.findViewById<TextView>(R.id.tv_no_data)
        tv_no_data.text = "暂时还没有反馈哦~"
        adapter.setEmptyView(view)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // Binding attaches the adapter to the RecyclerView, and the layout manager is set first.
        adapter.bindToRecyclerView(mRecyclerView)
        //刷新
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) { //加载更多

                // Requests the current pageIndex, which applyResult has already moved past the
                // last page it loaded.
                loadFeedback(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) { //刷新

                loadFeedback(true)
            }
        })

        //消除反馈小红点
        EventPoster.postFeedBackFlag(5, false)
        // Clears the feedback notification in two ways, through the posted event flag and through
        // the stored cache value.
        CacheStore.setFeedbackNotify(5, false)
    }

    override fun initData() {

    }

    // isRefresh restarts from page 1; isFirst marks the load done in onResume, which replaces the
    // data without touching the refresh header. Results are applied only when ResultChecker
    // accepts the response code; failures and errors only end the refresh or load-more.
    fun loadFeedback(isRefresh: Boolean, isFirst: Boolean = false)  {
        if(isRefresh) {
            // Load-more never resets pageIndex here. It relies on applyResult having advanced it.
            pageIndex = 1
        }
        BookApiClient.mainInstance.getFeedbackList(pageIndex, pageSize).subscribe(object : ResponseObserver<FeedBackResp>() {
            public override fun onFailed(message: String?) {
                super.onFailed(message)
                mRefresh.finishRefresh()
                mRefresh.finishLoadMore()
            }

            public override fun onSuccess(response: FeedBackResp?) {
                super.onSuccess(response)
                // A null response passes a null code to isSuccess. Rejected codes only end the
                // refresh and load-more animations and leave pageIndex unchanged.
                if(ResultChecker.isSuccess(response?.code)) {
                    applyResult(response, isRefresh, isFirst)
                } else {
                    mRefresh.finishRefresh()
                    mRefresh.finishLoadMore()
                }
            }

            public override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     * 处理反馈列表的加载结果
     */
    private fun applyResult(response: FeedBackResp?, isRefresh: Boolean, isFirst: Boolean) {
        //第一次加载
        if (isFirst) {
            response?.result?.list?.let { adapter.replaceData(it) }
            // The first load replaces the data without finishing the refresh header, and it still
            // advances the page counter.
            pageIndex++
        } else {
            // A missing total counts as one page, so a later load-more that requests page 2 ends
            // the list.
            val totalPageSize = response?.result?.total_page ?: 1
            if (isRefresh) {
                // The 600 ms delay keeps the refresh animation visible. pageIndex is advanced at
                // once below, before this delayed replacement runs.
                mRefresh.postDelayed({
                    mRefresh.finishRefresh()
                    // Clears an earlier no-more-data state so that load-more works again after a
                    // refresh.
                    mRefresh.setNoMoreData(false)
                    ToastUtils.showShort("刷新成功")
                    response?.result?.list?.let { adapter.replaceData(it) }
                }, 600)
            } else {
                //显示没有更多
                if (totalPageSize < pageIndex) {
                    mRefresh.finishLoadMoreWithNoMoreData()
                    ToastUtils.showShort("没有更多数据")
                    return
                }
                mRefresh.postDelayed({
                    mRefresh.finishLoadMore()
                    response?.result?.list?.let { adapter.addData(it) }
                }, 600)
            }
            pageIndex++
        }
    }

    // Binds one feedback entry: the user's text and time, the reply text and time, both avatars,
    // and then which of the two layouts shows.
    inner class FeedBackAdapter: BaseQuickAdapter<FeedBackResp.FeedBackResult.FeedBackBean, BaseViewHolder>(R.layout.item_feedback) {
        override fun convert(
            helper: BaseViewHolder,
            item: FeedBackResp.FeedBackResult.FeedBackBean
        ) {
            helper.setText(R.id.service_content, item.reply)
                .setText(R.id.service_time, ResultChecker.formatTime(item.reply_at))
                .setText(R.id.user_content, item.content)
                .setText(R.id.user_time, ResultChecker.formatTime(item.create_at))
            var service_avatar = helper.getView<ImageView>(R.id.service_avatar)
            ImageLoader.loadAvatar(service_avatar, item.service_avatar)
            var user_avatar = helper.getView<ImageView>(R.id.user_avatar)
            ImageLoader.loadAvatar(user_avatar, item.user_avatar)

            var serviceLayout = helper.getView<LinearLayout>(R.id.serviceLayout)
            var topLayout = helper.getView<LinearLayout>(com.iyoule.wawashuwu.R.id.topLayout)
            // With no reply yet, the service block is hidden and topLayout is shown instead. Once
            // a reply exists, the two swap.
            if(TextUtils.isEmpty(item.reply)) {
                serviceLayout.visibility = View.GONE
                topLayout.visibility = View.VISIBLE
            } else {
                serviceLayout.visibility = View.VISIBLE
                topLayout.visibility = View.GONE
            }
        }
    }

    override fun getPageName(): String {
        return "意见反馈列表页面"
    }

    companion object Launcher {
        fun launch(context: Context) {
            val intent = Intent(context, FeedbackListActivity::class.java)
            context.startActivity(intent)
            // The slide-in transition is applied only when the caller is an Activity. Other
            // contexts start the screen with the default animation.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }

}
