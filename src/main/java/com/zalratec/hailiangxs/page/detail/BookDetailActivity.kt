/*
 * Reads the book id and source from the intent and wires the detail list, its header and the
 * catalog drawer. It then requests the book, its catalog, six related books and the guess-you-like
 * books, and hands each reply to the detail or catalog adapter. The loaded book, kept in book,
 * drives reading, adding to the shelf and the catalog. EventBus events reload the hot comments or
 * redraw the catalog when they carry this book's id.
 */
package com.zalratec.hailiangxs.page.detail

import com.zalratec.hailiangxs.page.read.ReadActivity
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BookCatalogs
import com.zalratec.hailiangxs.bean.ChapterCacheEvent
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.MultiBooksResp
import com.zalratec.hailiangxs.bean.VipFreeResp
import com.zalratec.hailiangxs.bean.support.RefreshCommentEvent
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.constants.BookStore
import com.zalratec.hailiangxs.databinding.ActivityDetailBinding
import com.zalratec.hailiangxs.databinding.ActivityDetailBindingImpl
import com.zalratec.hailiangxs.databinding.HeaderDetailBinding
import com.zalratec.hailiangxs.databinding.HeaderDetailBindingImpl
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.image.ImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A book's detail: the header (cover, name, author, intro, latest chapter), the "猜你喜欢" and related books,
 * the hot comments, the catalog in the drawer, and adding the book to the shelf.
 */
class BookDetailActivity : BaseActivity() {

    /**
     * 0 when the intent carries no book_id; every request in initData then goes out with 0.
     */
    private var bookId = 0
    private var source: String? = null
    /**
     * Null until showBook runs, so the read and join buttons do nothing before the book arrives.
     */
    var book: Books.Book? = null
    lateinit var binding: ActivityDetailBinding
    lateinit var header: HeaderDetailBinding
    private lateinit var detailAdapter: BookDetailAdapter
    private lateinit var catalogAdapter: BookCatalogAdapter

    companion object {
        fun start(activity: Activity, bookId: Int, source: String?) {
            activity.startActivity(Intent(activity, BookDetailActivity::class.java)
                    .putExtra("book_id", bookId).putExtra("source", source))
        }
    }

    override fun getLayoutId(): Int {
        // The extras are read here because initViews and initData both use bookId and source. This
        // relies on getLayoutId running before either of them.
        bookId = intent.getIntExtra("book_id", 0)
        source = intent.getStringExtra("source")
        return R.layout.activity_detail
    }

    override fun getPageName(): String = "书籍详情页"

    override fun initViews() {
        // Binds the layout already set as the content view, the first child of
        // android.R.id.content, instead of inflating a second copy.
        binding = ActivityDetailBindingImpl(null, findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        val main = binding.inMainContainer
        detailAdapter = BookDetailAdapter(this, bookId, main.rvDetail)
        // Inflated with the list as parent for its layout params but not attached; setHeaderView
        // below places it in the list.
        header = HeaderDetailBindingImpl(null, layoutInflater.inflate(R.layout.header_detail, main.rvDetail, false))
        main.rvDetail.adapter = detailAdapter
        detailAdapter.setHeaderView(header.root)
        main.titleBack.setOnClickListener { finish() }
        main.tvJoin.setOnClickListener { addToShelf() }
        // Reading needs the loaded book; an empty source is passed when the intent had none.
        main.tvRead.setOnClickListener { book?.let { ReadActivity.start(this, it, source ?: "") } }
        header.llMoreChapter.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

        catalogAdapter = BookCatalogAdapter(this, source ?: "")
        binding.inChapterContainer.rvCatalog.layoutManager = LinearLayoutManager(this)
        binding.inChapterContainer.rvCatalog.adapter = catalogAdapter
        // Sets the join label from the local shelf at once, before any network reply.
        showShelfState()
    }

    override fun initData() {
        detailAdapter.loadBook(bookId)
        BookApiClient.mainInstance.getCatalog(bookId).subscribe(object : ResponseObserver<BookCatalogs>() {
            override fun onSuccess(t: BookCatalogs) {
                // The catalog is set only on a success code; otherwise the drawer keeps its
                // current rows.
                if (ResultChecker.isSuccess(t.code)) catalogAdapter.setData(t.result)
            }
        })
        // Page 1 of 6 books with type_id 11 for this book; every value is sent as a string.
        val params = hashMapOf("book_id" to "$bookId", "type_id" to "11", "count" to "6", "pn" to "1")
        BookApiClient.mainInstance.changeBookList(params).subscribe(object : ResponseObserver<MultiBooksResp>() {
            override fun onSuccess(t: MultiBooksResp) {
                if (ResultChecker.isSuccess(t.code)) detailAdapter.showRelatedBooks(t.result)
            }
        })
        // Unlike the two requests above, this reply is shown without checking its code.
        BookApiClient.mainInstance.getMaybeLike(HashMap()).subscribe(object : ResponseObserver<VipFreeResp>() {
            override fun onSuccess(t: VipFreeResp) {
                detailAdapter.showShortBooks(t.result)
            }
        })
    }

    /** Fills the header with the loaded book and gives it to the catalog. */
    fun showBook(book: Books.Book) {
        // Stored first, so the read and join buttons work from here on.
        this.book = book
        binding.inMainContainer.titleView.text = book.book_name
        header.tvBookName.text = book.book_name
        header.tvBookAuthor.text = book.author_name
        // The line under the author shows the category name.
        header.tvBookDesc.text = book.category_name
        header.tvBookIntro.text = book.book_brief
        header.tvBookUpdate.text = book.chapter_new_name
        ImageLoader.loadBookCover(header.ivBookCover, book.book_cover)
        ResultChecker.showPayTag(header.imgTagFree, book.pay_type)
        // The catalog gets the book and redraws all its rows now that the book is known.
        catalogAdapter.setBook(book)
        catalogAdapter.notifyDataSetChanged()
    }

    /** Puts the book on the local shelf as a pending add and syncs the shelf with the server. */
    private fun addToShelf() {
        // Does nothing before the book loads or when it is already on the shelf, so repeated taps
        // add it once.
        val book = book ?: return
        if (ShelfManager.isBookOnShelf(book.book_id)) return
        // Saved locally with STATE_ADD before syncShelf is called. The shelf update is then
        // posted, and the button label is redrawn from the shelf.
        BookStore.insertBooks(listOf(book), BookStore.STATE_ADD)
        ShelfManager.syncShelf()
        EventPoster.postUpdateShuJia()
        showShelfState()
    }

    private fun showShelfState() {
        // Checks bookId rather than book, so it works before the book has loaded.
        binding.inMainContainer.tvJoin.setText(if (ShelfManager.isBookOnShelf(bookId)) R.string.detail_joined else R.string.detail_join)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshComment(event: RefreshCommentEvent) {
        // Only comment events for this book reload the hot comments.
        if (event.bookId == bookId) {
            detailAdapter.loadComments()
        }
    }

    /** Chapters of this book were cached: the catalog labels them again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCatalog(event: ChapterCacheEvent) {
        // The event carries the id as a string, so the int is formatted before comparing; for
        // example 42 is compared as "42".
        if (event.bookId == "$bookId") {
            catalogAdapter.notifyDataSetChanged()
        }
    }
}
