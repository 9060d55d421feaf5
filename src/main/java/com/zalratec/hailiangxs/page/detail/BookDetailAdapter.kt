/*
 * Builds a book detail screen as a grid in which a header, footers, titled sections, short and
 * related book tiles and comment rows are each kept as a typed section in items. The constructor
 * seeds the sections and installs a GridLayoutManager whose span lookup makes most rows full width
 * and gives each book tile one cell. Callers push data through showRelatedBooks, showShortBooks
 * and setHeaderView, which replace a section and refresh the whole list. changeBooks fetches a
 * fresh batch from the API and swaps it in. Row count and view type both come from items, so
 * holder creation and binding follow whatever sections are currently set.
 */
package com.zalratec.hailiangxs.page.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.MultiBooksResp
import com.zalratec.hailiangxs.bean.VipFreeResp
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ScrollListenerUtils

class BookDetailAdapter(
    mContext: BookDetailActivity,
    bookId: Int,
    mRv: RecyclerView
) : BaseDetailAdapter(mContext, bookId, mRv) {

    /**
     * Supplied from outside rather than inflated; stays null until setHeaderView receives a
     * non-null view.
     */
    private var mHeaderView: View? = null
    var categoryId = 0
    /**
     * Kept so the network callbacks in changeBooks can show and dismiss the activity's loading
     * indicator.
     */
    lateinit var act: BookDetailActivity
    /**
     * Page number sent as "pn" when the related books are refreshed; it starts at 2 after init and
     * grows by one per successful batch.
     */
    var page = 0

    init {
        act = mContext
        // The header and short sections start with null content, and the footer gets a plain Any()
        // placeholder until real data arrives.
        items.setItems(types.header(), null)
        items.addItem(types.footer(), Any())

        items.addItem(types.title(), TitleItem("猜你喜欢"))
        items.setItems(types.short(), null)
        // The footer2 section exists only when the ad position config returns "2"; the same check
        // picks the title layout in onCreateViewHolder.
        if (ResultChecker.getAdPositionConfig() == "2") {
            items.addItem(types.footer2(), TitleItem("猜你喜欢"))
        }

        val layoutManager = GridLayoutManager(mContext, types.spanCount())
        // With a span count of 3, for example, related and short tiles take one cell each, giving
        // three per row, while titles, footers and comment rows take all three.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (getItemViewType(position)) {
                    types.header(), types.footer(),
                    types.relatedTitle(), types.footerAlt(),
                    types.footer2(), types.footer2Alt() -> {
                        types.spanCount()
                    }
                    types.title() -> types.spanCount()

                    types.commentTitle(), types.comment(), types.commentTitleAlt(),
                    types.commentAlt(), types.noComment(), types.moreCommentFooter() -> types.spanCount()
                    types.related(), types.short() -> 1
                    else -> 1
                }
            }
        }
        mRv.layoutManager = layoutManager
        page = 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // The header row reuses the stored view directly, so it must be set before this row is
            // created.
            types.header() -> HeaderHolder(mHeaderView)
            types.relatedTitle(), types.title() -> {
                if (ResultChecker.getAdPositionConfig() == "2") {
                    val view = mLayoutInflater.inflate(R.layout.view_detail_title2, parent, false)
                    TitleHolder(view, viewType)
                } else {
                    val view = mLayoutInflater.inflate(R.layout.view_detail_title, parent, false)
                    TitleHolder(view, viewType)
                }

            }
            types.footer(), types.footerAlt() -> {
                val view = mLayoutInflater.inflate(R.layout.view_detail_footer, parent, false)
                FooterHolder(view)
            }
            types.footer2(), types.footer2Alt() -> {
                val view = mLayoutInflater.inflate(R.layout.view_detail_footer2, parent, false)
                Footer2Holder(view)
            }
            types.related() -> {
                val view = mLayoutInflater.inflate(R.layout.item_short, parent, false)
                ShortBookHolder(view, types.related())
            }
            types.short() -> {
                val view = mLayoutInflater.inflate(R.layout.item_short, parent, false)
                ShortBookHolder(view, types.short())
            }
            types.commentTitle() -> {
                val view = mLayoutInflater.inflate(R.layout.view_comment_title, parent, false)
                CommentTitleHolder(view)
            }
            types.commentTitleAlt() -> {
                val view = mLayoutInflater.inflate(R.layout.view_comment_title, parent, false)
                CommentTitle2Holder(view)
            }
            types.comment(), types.commentAlt() -> {
                val view = mLayoutInflater.inflate(R.layout.item_comment, parent, false)
                CommentHolder(view)
            }
            types.noComment() -> {
                val view = mLayoutInflater.inflate(R.layout.view_no_comment, parent, false)
                NoCommentHolder(view)
            }
            types.moreCommentFooter() -> {
                val view = mLayoutInflater.inflate(R.layout.item_more_comment_footer, parent, false)
                MoreCommentFooterHolder(view)
            }
            else -> {
                val view = mLayoutInflater.inflate(R.layout.item_short, parent, false)
                ShortBookHolder(view)
            }
        }
    }

    fun showRelatedBooks(books: List<Books.Book>?) {
        if (books != null) {
            // A list of nine books shows only the first six; subList returns a view onto the
            // caller's list rather than a copy.
            if (books.size > 6) {
                items.setItems(types.related(), books.subList(0, 6))
            } else {
                items.setItems(types.related(), books)
            }

            // A null list leaves the section as it was and skips the refresh.
            notifyDataSetChanged()
        }
    }


    fun setHeaderView(headerView: View?) {
        if (headerView != null) {
            this.mHeaderView = headerView
            // Clearing first and then adding one DividerItem keeps the header section at exactly
            // one row, even after repeated calls.
            items.clearType(types.header())
            if (this.mHeaderView != null) {
                items.addItem(types.header(), DividerItem())
            }
            notifyDataSetChanged()
        }
    }

    fun loadBook(bookId: Int) {
        // Delegates to fetchBook in the base adapter.
        fetchBook(bookId)
    }

    fun showShortBooks(books: List<Books.Book>?) {
        if (books != null) {
            if (books.size > 6) {
                items.setItems(types.short(), books.subList(0, 6))
            } else {
                items.setItems(types.short(), books)
            }

            notifyDataSetChanged()
        }
    }

    fun setCommentTitle(title: String) {
        // Only the item is replaced; the change appears on the next refresh of the adapter.
        items.setItem(types.title(), TitleItem(title))

    }

    /**
     * Count and view type both read from items, so positions map to the same sections in both.
     */
    override fun getItemCount(): Int {
        return items.totalSize()
    }

    override fun getItemViewType(position: Int): Int {
        return items.getTypeAt(position)
    }

    override fun changeBooks(title: String) {
        // A title equal to the fixed string for the related section loads the next page of related
        // books; any other title loads a new short list.
        if (title == "看过这本书的人也在看") {
            XsApp.getInstance().trackEventWithLabel("书籍详情页", "大家都在看换一换")
            act.showLoading()
            val map = HashMap<String, String>()
            map["book_id"] = bookId.toString()
            // The request always asks for six books of type 11 for this book.
            map["type_id"] = "11"
            map["count"] = "6"
            map["pn"] = "" + page
            BookApiClient.mainInstance.changeBookList(map).subscribe(object : ResponseObserver<MultiBooksResp>() {
                override fun onFinish(success: Boolean, result: MultiBooksResp?, e: Throwable?) {
                    super.onFinish(success, result, e)
                    // onFinish dismisses the loading indicator for both success and failure.
                    act.dismissLoading()
                }

                override fun onSuccess(t: MultiBooksResp?) {
                    super.onSuccess(t)

                    if (t != null) {
                        val books = t.result
                        if (books != null) {
                            // Only a non-null result advances the page, so a failed request
                            // retries the same page next time.
                            page += 1
                            items.setItems(types.related(), books)
                            notifyDataSetChanged()
                            // Reports exposure for the range 0 to 2 together with the newly shown
                            // books.
                            ScrollListenerUtils.getInstance().reportRangeExposure(
                                intArrayOf(0, 2),
                                books,
                                HashMap(),
                                ScrollListenerUtils.SEE
                            )

                        }

                    }

                }


            })
        } else {
            XsApp.getInstance().trackEventWithLabel("书籍详情页", "猜你喜欢换一换")
            act.showLoading()
            // This request is sent with an empty parameter map.
            val map = HashMap<String, String>()
            BookApiClient.mainInstance.getMaybeLike(map).subscribe(object : ResponseObserver<VipFreeResp>() {

                // The loading indicator is dismissed on success and, after logging, on an error.
                override fun onSuccess(resp: VipFreeResp?) {
                    super.onSuccess(resp)
                    act.dismissLoading()

                    if (resp != null) {
                        val books = resp.result
                        if (books != null) {

                            // The whole short section is replaced, without the six-item cap that
                            // showShortBooks applies.
                            items.setItems(types.short(), books)
                            notifyDataSetChanged()

                        }

                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // The error is logged before the indicator is dismissed.
                    LogUtils.d(e)
                    act.dismissLoading()
                }

            })

        }

    }
}
