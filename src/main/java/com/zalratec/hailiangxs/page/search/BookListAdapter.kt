/*
 * Binds book rows for BookListActivity and opens the detail page of a tapped book. Only item type
 * 1 has a layout registered here, so this list is meant for book rows only.
 */
package com.zalratec.hailiangxs.page.search

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ScrollListenerUtils
import com.zalratec.hailiangxs.utils.image.ImageLoader

/** The books of a category list, one row each; a tap opens the book's detail. */
class BookListAdapter(val context: BookListActivity, data: MutableList<BookItem>) :
        BaseMultiItemQuickAdapter<BookItem, BaseViewHolder>(data) {
    init {
        addItemType(1, R.layout.item_book_info)
        // If the tapped item has no book, nothing happens.
        setOnItemClickListener { _, _, position ->
            getItem(position)?.book?.apply {
                // The detail page is opened with ScrollListenerUtils.SEARCH_RESULT as its source,
                // even though this is a category list.
                BookDetailActivity.start(context, book_id, ScrollListenerUtils.SEARCH_RESULT)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: BookItem) {
        // A row whose book is null is left with whatever the recycled view last showed.
        item.book?.apply {
            helper.setText(R.id.tv_book_title, book_name)
                    .setText(R.id.tv_book_intro, book_brief)
                    .setText(R.id.tv_book_author, author_name)
                    .setText(R.id.tv_book_cate_name, category_name)
            // ResultChecker fills the status view from book_is_action.
            ResultChecker.setBookStatus(helper.getView(R.id.tv_book_status), book_is_action)
            ImageLoader.loadRounded(helper.getView(R.id.iv_book_icon), book_cover)
        }
    }
}
