/*
 * Renders search results as a list with several item types: init maps each entity itemType to a
 * layout, and convert fills that layout. Types 1 and 3 share the book-info layout and open the
 * book's detail page on click. Type 0 is a suggested word, type 2 uses an ad layout that convert
 * leaves unfilled, and type 4 is a no-hit row with two action links. searchWord holds the query
 * that highlightKeyword colours in book titles and suggested words.
 */
package com.zalratec.hailiangxs.page.search

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ScrollListenerUtils
import com.zalratec.hailiangxs.utils.image.ImageLoader

class SearchResultAdapter(val context: SearchActivity,
                          data: List<SearchResultEntity>) :
        BaseMultiItemQuickAdapter<SearchResultEntity, BaseViewHolder>(data) {
    init {
        // The same type numbers drive this mapping, the click switch below and the switch in
        // convert, so adding a type means updating all three.
        addItemType(0, R.layout.item_auto_complete)
        addItemType(1, R.layout.item_book_info)
        addItemType(2, R.layout.item_search_ad)
        addItemType(3, R.layout.item_book_info)
        addItemType(4, R.layout.item_book_search_no_hit)
        // One listener covers every row; types 2 and 4 match no branch, so tapping them does
        // nothing here, while type 4's own buttons get listeners in convert.
        setOnItemClickListener { adapter, _, position ->
            val bookItem = adapter.getItem(position) as SearchResultEntity
            when (bookItem.itemType) {
                // A word whose book_id is 0 starts a new search with it; any other id fills the
                // input, then hides the keyboard and opens that book's detail page.
                0 -> {
                    //联想词
                    bookItem.word?.name?.let { keyword ->
                        if (bookItem.word?.book_id == 0) {
                            //无 book id 时按该词继续搜索
                            context.searchBook(keyword, 4)
                        } else {
                            context.setSearchContent(keyword)
                            KeyboardUtils.hideSoftInput(context)
                            BookDetailActivity.start(context,
                                    bookItem.word?.book_id ?: 0,
                                    ScrollListenerUtils.SEARCH_RESULT)
                        }
                    }
                }
                1, 3 -> {
                    bookItem.book?.apply {
                        BookDetailActivity.start(context, book_id, ScrollListenerUtils.SEARCH_RESULT)
                    }
                }
            }
        }

    }

    /**
     * An empty value is contained in every name at index 0, which yields a zero-length span.
     */
    var searchWord: String = ""

    //用主题色高亮文本中的搜索词
    fun highlightKeyword(view: TextView?, bookName: String) {
        if (bookName.contains(searchWord)) {
            // Only the first occurrence is coloured, and matching is case-sensitive: searchWord
            // "war" in "Star war war" gives position 5 and a span from 5 to 8.
            val position: Int = bookName.indexOf(searchWord)
            val bookNameHighLightStyle = SpannableString(bookName)
            bookNameHighLightStyle.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.colorPrimary)),
                    position, position + searchWord.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view?.text = bookNameHighLightStyle
        } else {
            view?.text = bookName
        }
    }

    override fun convert(helper: BaseViewHolder, item: SearchResultEntity) {
        when (helper.itemViewType) {
            1, 3 -> {
                item.book?.apply {
                    helper.setText(R.id.tv_book_title, book_name)
                            .setText(R.id.tv_book_intro, book_brief)
                            .setText(R.id.tv_book_author, author_name)
                            .setText(R.id.tv_book_cate_name, category_name)
                            .setText(R.id.tv_book_status, if (book_is_action) "完结" else "连载")

                    ImageLoader.loadRounded(
                            helper.getView(R.id.iv_book_icon), book_cover)
                    // This replaces the plain title set a few lines up with the styled text, so it
                    // must run after that setText.
                    highlightKeyword(helper.getView(R.id.tv_book_title), book_name)

                    ResultChecker.showPayTag(helper.getView(R.id.img_tag_free), pay_type)
                }
            }
            0 -> {
                // If word or author_name is null, the template prints the text "null" after the
                // label.
                helper.setText(R.id.tvAuthor, "作者：${item.word?.author_name}")
                item.word?.name?.let {
                    highlightKeyword(helper.getView(R.id.tv_auto_complete), it)
                }
            }

            4 -> {
                // Rows are recycled, so these listeners are set again on every bind rather than
                // once.
                helper.getView<TextView>(R.id.tv_feedback).setOnClickListener {
                    WebsiteActivity.start(context, ResultChecker.getString(R.string.FIND_BOOK), "帮我找书")
                }
                helper.getView<TextView>(R.id.tv_service).setOnClickListener {
                    DialogUtils.showWelcomeDialog(context)
                }
            }
        }
    }
}
