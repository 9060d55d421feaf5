/*
 * Shows a book's comments: a hot section and a paged list, both fed into one CommentAdapter. The
 * book id comes from the launching intent. initData, pull-to-refresh and a matching
 * RefreshCommentEvent all reload the hot list and the first page from last cid 0. Load-more pages
 * onward from the adapter's last cid. The bottom bar opens WriteCommentDialog in book mode for the
 * same id.
 */
package com.zalratec.hailiangxs.page.detail.moreComment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.GetCommentsResp
import com.zalratec.hailiangxs.bean.support.RefreshCommentEvent
import com.zalratec.hailiangxs.commonViews.RefreshLoadLayout
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.detail.comment.WriteCommentDialog
import com.zalratec.hailiangxs.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_more_comment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoreCommentActivity : BaseActivity() {

    /**
     * bookId stays 0 until getLayoutId reads the intent extra, and it also stays 0 when the extra
     * is absent.
     */
    private var bookId = 0
    private var commentAdapter: CommentAdapter? = null

    companion object {
        val bookIdKey = "BOOK_ID"

        fun launch(context: Activity, bookId: Int?) {
            // A null id launches nothing, and the current screen stays as it is.
            if (bookId != null) {
                context.startActivity(Intent(context, MoreCommentActivity::class.java)
                        .putExtra(bookIdKey, bookId))
                context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshComment(event: RefreshCommentEvent) {
        // Events for other books are ignored.
        if (event.bookId == bookId) {
            loadHotComments()
            loadMoreComments(0)
        }
    }

    override fun initViews() {
        commentAdapter = CommentAdapter(this, bookId, mMoreCommentRv)
        mMoreCommentRv.adapter = commentAdapter

        mMoreCommentContainer.setRefreshLoadListener(object : RefreshLoadLayout.RefreshLoadListener {
            override fun onRefresh() {
                loadMoreComments(0)
                loadHotComments()
                // The spinner is stopped after a fixed 600 ms, not when the responses arrive.
                mMoreCommentContainer.postDelayed({
                    mMoreCommentContainer.stopRefreshing()
                }, 600)
            }

            override fun onLoadMore() {
                // With no adapter the cid falls back to 0, which requests the first page and
                // replaces the list.
                loadMoreComments(commentAdapter?.getLastCid() ?: 0)
                mMoreCommentContainer.postDelayed({
                    mMoreCommentContainer.stopRefreshing()
                }, 600)
            }
        })

        mMoreCommentTitleView.setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })


        mBottomView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WriteCommentDialog(bookId, this@MoreCommentActivity, true).show()
            }

        })
    }

    override fun getLayoutId(): Int {
        // bookId is assigned as a side effect of this call. initViews and initData read the field,
        // so they see the id only if this runs first.
        bookId = intent.getIntExtra(bookIdKey, 0)

        return R.layout.activity_more_comment
    }

    override fun getPageName(): String {
        return "更多评论页面"
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after finishing and mirrors the enter animation used in
        // launch.
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

    override fun initData() {
        loadHotComments()
        loadMoreComments(0)
    }

    private fun loadHotComments() {
        BookApiClient.mainInstance.getHotComments(bookId)
                .subscribe(object : ResponseObserver<GetCommentsResp>() {
                    override fun onSuccess(resp: GetCommentsResp) {
                        // Responses with codes other than 200 are dropped without a message.
                        if (resp.code == 200) {
                            commentAdapter?.setHotComments(resp.rows)
                        }
                    }
                })
    }

    private fun loadMoreComments(lastCid: Int) {
        BookApiClient.mainInstance.getComments(bookId, lastCid)
                .subscribe(object : ResponseObserver<GetCommentsResp>() {
                    override fun onSuccess(resp: GetCommentsResp) {
                        if (resp.code == 200) {
                            // An empty page shows the end-of-list toast unless the adapter reports
                            // a last cid of exactly 0. A null adapter counts as nonzero here, and
                            // null rows skip the check.
                            if (resp.rows != null && resp.rows!!.size == 0) {
                                val currentLastCid = commentAdapter?.getLastCid()
                                if (currentLastCid == null || currentLastCid != 0) {
                                    ToastUtils.showShortToast("已经到底部了~")
                                }
                            }
                            // A cid of 0 means a first page, so its rows replace the list. Any
                            // other cid appends its rows after the current ones.
                            if (lastCid == 0) {
                                commentAdapter?.replaceComments(resp.rows)
                            } else {
                                commentAdapter?.appendComments(resp.rows)
                            }
                        }
                    }
                })
    }
}
