package com.zalratec.hailiangxs.page.detail.moreComment

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CommentResp
import com.zalratec.hailiangxs.page.comment.BookSubCommentActivity
import com.zalratec.hailiangxs.page.comment.CommentItemBinder
import com.zalratec.hailiangxs.page.comment.RowInjector

/** The more-comments list: the hot comments, then the latest ones, paged by the last one's cid; a tap opens a comment's replies. */
class CommentAdapter(private val activity: Activity, private val bookId: Int, rv: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val hotComments = ArrayList<CommentResp.CommentItem>()
    private val comments = ArrayList<CommentResp.CommentItem>()

    init {
        rv.layoutManager = LinearLayoutManager(activity)
    }

    /** The cid of the last latest comment shown (0 when none is). */
    fun getLastCid(): Int = comments.lastOrNull()?.cid ?: 0

    /** Shows [rows] as the hot comments. */
    fun addLatestComments(rows: List<CommentResp.CommentItem>?) {
        hotComments.clear()
        hotComments.addAll(rows ?: emptyList())
        notifyDataSetChanged()
    }

    fun replaceComments(rows: List<CommentResp.CommentItem>?) {
        comments.clear()
        appendComments(rows)
    }

    fun appendComments(rows: List<CommentResp.CommentItem>?) {
        comments.addAll(rows ?: emptyList())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = hotComments.size + comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = if (position < hotComments.size) hotComments[position] else comments[position - hotComments.size]
        CommentItemBinder.onInject(item, RowInjector(holder.itemView))
        holder.itemView.setOnClickListener { BookSubCommentActivity.start(activity, bookId, item.cid) }
    }
}
