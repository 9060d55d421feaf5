/*
 * getLayoutId reads the book and comment ids from the intent. initViews sets up the list with its
 * row adapter and the bottom reply button, and initData loads the replies. loadReplies flattens
 * each answer into rows: the comment, then the reply total as an Int, then the replies. The
 * adapter picks each row's layout and binder from its runtime type alone. postReply sends a reply
 * and, on a success code, reloads the whole list instead of inserting the new row.
 */
package com.zalratec.hailiangxs.page.comment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.CommentResp
import com.zalratec.hailiangxs.bean.SubCommentResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ToastUtils
import com.zalratec.hailiangxs.utils.ResultChecker

/**
 * A comment's replies: the comment, the reply count and the replies (each can be answered and liked); the
 * bottom bar answers the comment itself.
 */
class BookSubCommentActivity : BaseActivity() {

    /**
     * Both ids default to 0 when the intent lacks the extra.
     */
    private var bookId = 0
    private var commentId = 0
    /**
     * Rows in order: at most one CommentItem, then one Int total, then the replies. Their runtime
     * type is the only thing that marks which is which.
     */
    private val rows = ArrayList<Any>()
    private lateinit var list: RecyclerView

    companion object {
        fun start(activity: Activity, bookId: Int, commentId: Int) {
            activity.startActivity(Intent(activity, BookSubCommentActivity::class.java)
                    .putExtra("book_id", bookId).putExtra("comment_id", commentId))
        }

        /** Posts a reply to the comment or reply [toId], then reloads the replies. */
        fun postReply(activity: BookSubCommentActivity, content: String, toId: Int) {
            // The reply goes under activity.bookId. A failing code toasts the server's message,
            // and a request error is ignored here.
            BookApiClient.mainInstance.replyComment(activity.bookId, content, toId)
                    .subscribe(object : ResponseObserver<BaseBean>() {
                        override fun onSuccess(t: BaseBean) {
                            if (ResultChecker.isSuccess(t.code)) activity.loadReplies() else ToastUtils.showShortToast(t.message)
                        }
                    })
        }
    }

    override fun getLayoutId(): Int {
        // Read here, inside getLayoutId, so the ids are set when the layout is chosen.
        bookId = intent.getIntExtra("book_id", 0)
        commentId = intent.getIntExtra("comment_id", 0)
        return R.layout.activity_sub_comment
    }

    override fun getPageName(): String = "BookSubCommentActivity"

    override fun initViews() {
        list = findViewById(R.id.rv_sub_comment)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = RowAdapter()
        findViewById<View>(R.id.tv_reply).setOnClickListener {
            ReplyInputDialog().setHint("请输入评论").setListener(object : ReplyInputDialog.Listener {
                override fun onSubmit(v: View, content: String, isForwardChecked: Boolean, isReviewChecked: Boolean) {
                    // The bottom bar always answers commentId itself. The forward and review flags
                    // are not used.
                    postReply(this@BookSubCommentActivity, content, commentId)
                }
            }).show(supportFragmentManager, "subcomment")
        }
    }

    override fun initData() {
        loadReplies()
    }

    fun loadReplies() {
        // Only page 1 with up to 20 replies is requested, so replies beyond that are not loaded by
        // this screen.
        BookApiClient.mainInstance.getSubComments(commentId, 1, 20).subscribe(object : ResponseObserver<SubCommentResp>() {
            override fun onSuccess(t: SubCommentResp) {
                // takeIf drops the result on a failing code. A failing code or a null result
                // returns early and leaves the rows as they were.
                val result = t.result?.takeIf { ResultChecker.isSuccess(t.code) } ?: return
                // Clearing first means a reload after a reply rebuilds the list rather than
                // appending to it.
                rows.clear()
                // Without a comment no comment row is added, and the count becomes the first row.
                result.comment?.let { rows.add(it) }
                // The total goes in as an Int, which is what getItemViewType and onBindViewHolder
                // match to recognise the count row.
                rows.add(result.total)
                rows.addAll(result.list ?: emptyList())
                // The whole list was rebuilt, so every row is refreshed at once.
                list.adapter!!.notifyDataSetChanged()
            }
        })
    }

    /** The comment row, the count row and the reply rows, each filled by its binder. */
    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One reply binder serves every reply row in this adapter, while the count and comment
         * rows use their binders directly.
         */
        private val subCommentBinder = SubCommentBinder(this@BookSubCommentActivity)

        override fun getItemCount(): Int = rows.size

        // The comment row hides its reply and like controls, so it never lends its view to a reply row.
        override fun getItemViewType(position: Int): Int = when (rows[position]) {
            is Int -> 1
            is CommentResp.CommentItem -> 2
            else -> 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Types 0 and 2 inflate the same item_comment layout, so only their view types keep
            // reply and comment holders from being reused for each other.
            val layout = if (viewType == 1) R.layout.item_comment_total else R.layout.item_comment
            return object : RecyclerView.ViewHolder(layoutInflater.inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A new RowInjector wraps the holder's view on every bind.
            val injector = RowInjector(holder.itemView)
            when (val item = rows[position]) {
                is Int -> TotalCountBinder.onInject(item, injector)
                is CommentResp.CommentItem -> CommentItemBinder.onInject(item, injector)
                is CommentResp.SubCommentItem -> subCommentBinder.onInject(item, injector)
            }
        }
    }
}
