package com.zalratec.hailiangxs.page.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BookResp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CommentResp
import com.zalratec.hailiangxs.bean.GetCommentsResp
import com.zalratec.hailiangxs.databinding.ItemDetailLikeBindingImpl
import com.zalratec.hailiangxs.databinding.ViewDetailFooterBindingImpl
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.comment.BookSubCommentActivity
import com.zalratec.hailiangxs.page.comment.CommentItemBinder
import com.zalratec.hailiangxs.page.comment.RowInjector
import com.zalratec.hailiangxs.page.detail.comment.WriteCommentDialog
import com.zalratec.hailiangxs.page.detail.moreComment.MoreCommentActivity
import com.zalratec.hailiangxs.utils.ScrollListenerUtils
import com.zalratec.hailiangxs.utils.TypedListMap
import com.zalratec.hailiangxs.utils.image.ImageLoader

/**
 * The detail list's base: its rows are [items], grouped by the row kinds of [types] in the order the kinds
 * were first added; the holders of every kind; loading the book and its hot comments.
 */
abstract class BaseDetailAdapter(
    private val mContext: BookDetailActivity,
    val bookId: Int,
    mRv: RecyclerView
) : RecyclerView.Adapter<BaseDetailAdapter.ViewHolder>() {

    /**
     * Rows are grouped by kind; a kind's place is fixed the first time it is added, and later set
     * calls keep it.
     */
    val items = TypedListMap()
    val types = Types()
    val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    /** The row kinds (view types); book rows share a grid row of [spanCount] cells. */
    class Types {
        fun header() = 0
        fun footer() = 1
        fun title() = 2
        fun short() = 3
        fun footer2() = 4
        fun relatedTitle() = 5
        fun related() = 6
        fun footerAlt() = 7
        fun footer2Alt() = 8
        fun commentTitle() = 9
        fun commentTitleAlt() = 10
        fun comment() = 11
        fun commentAlt() = 12
        fun noComment() = 13
        fun moreCommentFooter() = 14
        // A book row of three cells fills one grid line.
        fun spanCount() = 3
    }

    class TitleItem(val title: String)

    class DividerItem

    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(item: Any?) {
        }
    }

    /** Swaps the books under the title [title] ("换一换"). */
    open fun changeBooks(title: String) {
    }

    /**
     * Adds the rows below the "猜你喜欢" books (the related books and the hot comments, in this order),
     * loads the book into the screen, then the hot comments.
     */
    fun fetchBook(bookId: Int) {
        // Set before the other kinds so the related title is placed ahead of them.
        items.setItem(types.relatedTitle(), TitleItem("看过这本书的人也在看"))
        // Empty groups reserve the order related, comments title, comments, no-comment,
        // more-comments; later fills keep this order.
        for (type in listOf(types.related(), types.commentTitle(), types.comment(), types.noComment(), types.moreCommentFooter())) {
            items.addItems(type, null)
        }
        BookApiClient.mainInstance.getBookInfo(bookId).subscribe(object : ResponseObserver<BookResp>() {
            override fun onSuccess(t: BookResp) {
                // A null result leaves the header as it was.
                t.result?.let { mContext.showBook(it) }
            }
        })
        // Started without waiting for the book, so either response may arrive first.
        loadComments()
    }

    /** The hot comments: the comments title, the comments (or the no-comment row) and the more-comments row. */
    fun loadComments() {
        BookApiClient.mainInstance.getHotComments(bookId).subscribe(object : ResponseObserver<GetCommentsResp>() {
            override fun onSuccess(t: GetCommentsResp) {
                // Any code but 200 leaves the comment rows already shown in place.
                if (t.code != 200) return
                val rows = t.rows ?: emptyList()
                // A DividerItem is only a placeholder: these rows need no data of their own.
                items.setItem(types.commentTitle(), DividerItem())
                items.setItems(types.comment(), rows)
                // A null clears the no-comment row: 0 comments gives title, no-comment, more; 3
                // give title, three comments, more.
                items.setItems(types.noComment(), if (rows.isEmpty()) listOf(DividerItem()) else null)
                items.setItem(types.moreCommentFooter(), DividerItem())
                // Groups can change size, so the whole list is rebound.
                notifyDataSetChanged()
            }
        })
    }

    /**
     * The view must not be null.
     */
    inner class HeaderHolder(view: View?) : ViewHolder(view!!)

    /** A books title with its "换一换" button (the item_detail_like binding). */
    inner class TitleHolder(view: View, val type: Int) : ViewHolder(view) {
        /**
         * The row view must be a ViewGroup whose first child is the item_detail_like layout.
         */
        private val binding = ItemDetailLikeBindingImpl(null, (view as ViewGroup).getChildAt(0))

        override fun bind(item: Any?) {
            val title = (item as TitleItem).title
            binding.categoryText.text = title
            binding.changeDataView.setOnClickListener { changeBooks(title) }
        }
    }

    inner class FooterHolder(view: View) : ViewHolder(view) {
        init {
            ViewDetailFooterBindingImpl(null, view)
        }
    }

    inner class Footer2Holder(view: View) : ViewHolder(view)

    /** A book cell; a tap opens its detail. */
    inner class ShortBookHolder(view: View, val type: Int = types.short()) : ViewHolder(view) {
        override fun bind(item: Any?) {
            val book = item as Books.Book
            ImageLoader.loadBookCover(itemView.findViewById<ImageView>(R.id.iv_book_icon), book.book_cover)
            itemView.findViewById<TextView>(R.id.tv_book_title).text = book.book_name
            // Related books open their detail with source SEE; every other book cell uses LIKE.
            val source = if (type == types.related()) ScrollListenerUtils.SEE else ScrollListenerUtils.LIKE
            itemView.setOnClickListener { BookDetailActivity.start(mContext, book.book_id, source) }
        }
    }

    /** The comments title; its button writes a comment on the book. */
    open inner class CommentTitleHolder(view: View) : ViewHolder(view) {
        override fun bind(item: Any?) {
            itemView.findViewById<View>(R.id.tv_write_comment).setOnClickListener {
                WriteCommentDialog(bookId, mContext, true).show()
            }
        }
    }

    inner class CommentTitle2Holder(view: View) : CommentTitleHolder(view)

    /** A hot comment; a tap opens its replies. */
    inner class CommentHolder(view: View) : ViewHolder(view) {
        override fun bind(item: Any?) {
            val comment = item as CommentResp.CommentItem
            CommentItemBinder.onInject(comment, RowInjector(itemView))
            // Opens the replies of this comment's cid under the adapter's book.
            itemView.setOnClickListener { BookSubCommentActivity.start(mContext, bookId, comment.cid) }
        }
    }

    /** Shown when the book has no comment yet; a tap writes one. */
    inner class NoCommentHolder(view: View) : ViewHolder(view) {
        override fun bind(item: Any?) {
            itemView.setOnClickListener { WriteCommentDialog(bookId, mContext, true).show() }
        }
    }

    inner class MoreCommentFooterHolder(view: View) : ViewHolder(view) {
        override fun bind(item: Any?) {
            itemView.setOnClickListener { MoreCommentActivity.launch(mContext, bookId) }
        }
    }
}
