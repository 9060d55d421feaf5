package com.zalratec.hailiangxs.page.detail.moreComment

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CommentResp
import com.zalratec.hailiangxs.page.comment.BookSubCommentActivity
import com.zalratec.hailiangxs.page.comment.CommentItemBinder
import com.zalratec.hailiangxs.page.comment.RowInjector

/**
 * The more-comments list: two sections, each under its heading row (when it has comments): the hot comments, then the
 * latest ones, paged by the last one's cid; a tap opens a comment's replies.
 */
class CommentAdapter(private val activity: Activity, private val bookId: Int, rv: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val hotComments = ArrayList<CommentResp.CommentItem>()
    private val comments = ArrayList<CommentResp.CommentItem>()
    /**
     * Rebuilt from the two lists on every change; never edited on its own.
     */
    private val rows = ArrayList<Any>()

    init {
        rv.layoutManager = LinearLayoutManager(activity)
    }

    /** The cid of the last latest comment shown (0 when none is). */
    fun getLastCid(): Int = comments.lastOrNull()?.cid ?: 0

    /** Shows [rows] as the hot comments. */
    fun setHotComments(rows: List<CommentResp.CommentItem>?) {
        hotComments.clear()
        hotComments.addAll(rows ?: emptyList())
        refresh()
    }

    fun replaceComments(rows: List<CommentResp.CommentItem>?) {
        // Clear then append gives a single refresh.
        comments.clear()
        appendComments(rows)
    }

    fun appendComments(rows: List<CommentResp.CommentItem>?) {
        comments.addAll(rows ?: emptyList())
        refresh()
    }

    /** Rebuilds the rows shown: each section's heading (a string id) followed by its comments. */
    private fun refresh() {
        rows.clear()
        // Example: 2 hot and 0 latest comments give [hot heading, hot 1, hot 2]; an empty section
        // has no heading.
        rows.addAll(section(R.string.comment_hot, hotComments) + section(R.string.comment_latest, comments))
        notifyDataSetChanged()
    }

    private fun section(heading: Int, items: List<CommentResp.CommentItem>): List<Any> =
        if (items.isEmpty()) emptyList() else listOf<Any>(heading) + items

    override fun getItemCount(): Int = rows.size

    /**
     * Int rows are headings and use the count layout.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position] is Int) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_comment_total else R.layout.item_comment
        return object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row is Int) {
            // The Int is a string resource id, so setText loads that string.
            holder.itemView.findViewById<TextView>(R.id.comment_detail_totalcount_tv).setText(row)
            return
        }
        val item = row as CommentResp.CommentItem
        CommentItemBinder.onInject(item, RowInjector(holder.itemView))
        // Opens the replies of the tapped comment's cid.
        holder.itemView.setOnClickListener { BookSubCommentActivity.start(activity, bookId, item.cid) }
    }
}
