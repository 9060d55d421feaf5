/*
 * Binds book-city channel rows by item type. Several types share a layout, and convert fills each
 * kind: book cells get a name and cover, book rows also get a brief and author, and headers get
 * titles. Besides binding, the adapter keeps two pieces of state that reset() clears: the adapter
 * of the VIP block bound last, read through getBookAdapter, and the set of rows already reported
 * by the upload methods.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.commonViews.SecondsKillTimeView
import com.zalratec.hailiangxs.page.main.shucheng.ShuChengEntity.types
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.image.ImageLoader

/**
 * The rows of a book-city channel, one layout per block type of [ShuChengEntity.types]. A button header
 * asks for the block's next batch ([EventPoster.postChangeBook]); a VIP block lists its books in a nested
 * [getBookAdapter]; an expiring block counts down and then has the page reloaded ([CountdownEndListener]).
 */
class ShuChengAdapter(private val fragment: ShuChengFragment, data: List<ShuChengEntity>) :
    BaseMultiItemQuickAdapter<ShuChengEntity, BaseViewHolder>(data) {

    /**
     * Replaced on every VIP bind, so it points at the block bound most recently. It is null until
     * then and after reset.
     */
    private var bookAdapter: BookAdapter? = null
    /**
     * ShuChengEntity has no equals of its own, so each row object counts once, by identity.
     */
    private val uploaded = HashSet<ShuChengEntity>()

    /**
     * Registers the layout for each type; typeFooter gets a layout but no binding in convert.
     */
    init {
        addItemType(types.typeEightBooks, R.layout.item_sc_grid_book)
        addItemType(types.typeEightBooksAlt, R.layout.item_sc_grid_book)
        addItemType(types.typeThreeBooks, R.layout.item_sc_grid_book)
        addItemType(types.typeBookRow, R.layout.item_sc_book_row)
        addItemType(types.typeSingleRow, R.layout.item_sc_book_row)
        addItemType(types.typeSixRow, R.layout.item_sc_book_row)
        addItemType(types.typeBlockHeader, R.layout.item_sc_header)
        addItemType(types.typeRightHeader, R.layout.item_sc_header)
        addItemType(types.typeRightButton, R.layout.item_sc_header)
        addItemType(types.typeExpireBlock, R.layout.item_sc_expire_header)
        addItemType(types.typeVipBlock, R.layout.item_sc_vip_block)
        addItemType(types.typeFooter, R.layout.view_footer_bottomline)
    }

    override fun convert(helper: BaseViewHolder, item: ShuChengEntity) {
        when (helper.itemViewType) {
            types.typeEightBooks, types.typeEightBooksAlt, types.typeThreeBooks -> bindBook(helper, item.book)
            types.typeBookRow, types.typeSingleRow, types.typeSixRow -> {
                bindBook(helper, item.book)
                helper.setText(R.id.tv_sc_book_brief, item.book?.book_brief)
                    .setText(R.id.tv_sc_book_author, item.book?.author_name)
            }
            types.typeBlockHeader, types.typeRightHeader ->
                helper.setText(R.id.tv_sc_module_name, item.moduleName).setText(R.id.tv_sc_right, item.rightTitle)
            types.typeRightButton -> {
                helper.setText(R.id.tv_sc_module_name, item.moduleName).setText(R.id.tv_sc_right, mContext.getString(R.string.sc_change))
                // The listener is set on each bind, so a recycled header posts for the row it now
                // shows. A null moduleName is sent as an empty string.
                helper.getView<android.view.View>(R.id.tv_sc_right).setOnClickListener {
                    EventPoster.postChangeBook(item.typeId, item.type, item.moduleName ?: "")
                }
            }
            types.typeExpireBlock -> {
                helper.setText(R.id.tv_sc_module_name, item.moduleName).setText(R.id.tv_sc_content, item.content)
                val killTimeView = helper.getView<SecondsKillTimeView>(R.id.sc_kill_time)
                killTimeView.setOnTimeFinishListener(CountdownEndListener(killTimeView, item))
                // expireTime is in seconds and currentTimeMillis is in milliseconds. An expireTime
                // 90 seconds ahead gives a countdown of 90000.
                killTimeView.startCountDown(item.expireTime * 1000 - System.currentTimeMillis())
            }
            types.typeVipBlock -> {
                helper.setText(R.id.tv_sc_module_name, item.moduleName)
                val books = helper.getView<RecyclerView>(R.id.rv_sc_books)
                // The nested list scrolls sideways and gets a fresh layout manager and BookAdapter
                // on every bind.
                books.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                // The block's book_list is copied into a new ArrayList; a null block or list gives
                // an empty one.
                bookAdapter = BookAdapter(ArrayList(item.block?.book_list ?: ArrayList())).also { books.adapter = it }
            }
        }
    }

    private fun bindBook(helper: BaseViewHolder, book: Books.Book?) {
        helper.setText(R.id.tv_sc_book_name, book?.book_name)
        // A null book passes a null name and cover on to the views.
        ImageLoader.loadBookCover(helper.getView(R.id.iv_sc_book_cover), book?.book_cover)
    }

    /** A new render of the channel: the nested book list and the shown-books record start again. */
    fun reset() {
        bookAdapter = null
        uploaded.clear()
    }

    /** Reports the books of the eight-book blocks not reported since [reset]. */
    fun uploadEightBooks() = upload(types.typeEightBooks)

    /** Reports the books of the six-row blocks not reported since [reset]. */
    fun uploadSixBooks() = upload(types.typeSixRow)

    /**
     * Walks every row and logs only rows of exactly this type that have a book and are not yet in
     * uploaded. Each is logged with event 3, its statisticsId (empty if null) and its book id.
     * Calling it twice without reset logs each book once.
     */
    private fun upload(type: Int) {
        for (item in data) {
            val book = item.book
            if (item.itemType == type && book != null && uploaded.add(item)) {
                StatsReporter.reportLog(3, item.statisticsId ?: "", book.book_id.toString())
            }
        }
    }

    fun getBookAdapter(): BaseQuickAdapter<Books.Book, *>? = bookAdapter

    /**
     * Uses the grid book layout and the same view ids as bindBook.
     */
    class BookAdapter(books: List<Books.Book>) : BaseQuickAdapter<Books.Book, BaseViewHolder>(R.layout.item_sc_grid_book, books) {
        override fun convert(helper: BaseViewHolder, item: Books.Book) {
            helper.setText(R.id.tv_sc_book_name, item.book_name)
            ImageLoader.loadBookCover(helper.getView(R.id.iv_sc_book_cover), item.book_cover)
        }
    }
}
