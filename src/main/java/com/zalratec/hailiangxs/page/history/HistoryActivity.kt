/*
 * Shows the user's reading history from the server and lets them reopen a book, add it to the
 * shelf, or delete one or all records. initData calls loadHistory, which turns the server records
 * into History rows on an io thread, saves each through HistoryDao, then fills historyData and the
 * HistoryAdapter on the main thread. updateCollectStates then marks each row by whether a matching
 * Book is on the XsApp shelf. Tapping a row opens ReadActivity, using cached data when chapter
 * catalogs exist and fetching book info otherwise. Deleting sends a server request and clears
 * local storage, and showEmptyView replaces the list with a prompt that asks for the store tab
 * over EventBus.
 */
package com.zalratec.hailiangxs.page.history

import com.zalratec.hailiangxs.page.read.ReadActivity
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BookResp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.BuyChapterBean
import com.zalratec.hailiangxs.bean.History
import com.zalratec.hailiangxs.bean.ReadRecordResp
import com.zalratec.hailiangxs.bean.UpdateShuJiaEvent
import com.zalratec.hailiangxs.bean.support.ChangeTabEvent
import com.zalratec.hailiangxs.cache.ChapterCacheManager
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.HistoryDao
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.main.MainActivity
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ScrollListenerUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Works through the BaseActivity hooks getLayoutId, initViews, initData, initStatusBar and
 * getPageName, plus an EventBus handler for shelf changes.
 */
class HistoryActivity : BaseActivity() {


    companion object Launcher {

        /**
         * Does nothing when activity is null; otherwise the page slides in from the right while
         * the caller stays, matching the exit animation in finish.
         */
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, HistoryActivity::class.java))
            activity?.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)

        }

    }

    /**
     * Created in initViews and nullable until then, so every use goes through ?.
     */
    private var mHistoryAdapter: HistoryAdapter? = null
    /**
     * Rows shown in the list: loadHistory appends to it, a long-click delete removes from it and
     * updateCollectStates walks it.
     */
    private var historyData = mutableListOf<History>()

    /**
     * Only forwards to showEmptyView; the failure and empty branches of loadHistory call it.
     */
    private fun showEmptyStateDeferred() {
        showEmptyView()
    }

    /**
     * Hides the title's right button, which is delete-all, so it can't be used with nothing
     * listed; mNoNetContainer is reused as the placeholder with its own tip, button text and
     * background.
     */
    fun showEmptyView() {
        (findViewById<TitleView>(R.id.mTitleView)).setRightVisible(false)
        findViewById<View>(R.id.mNoNetContainer).setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tvTips).text = "您还没有看过书籍"
        findViewById<TextView>(R.id.tvbutton).text = "去看书>"
        findViewById<TextView>(R.id.tvbg).setBackgroundResource(R.drawable.no_record_bg)
        findViewById<TextView>(R.id.tvbutton).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // Posts a tab-change event for whichever subscriber handles ChangeTabEvent, then
                // closes this page so the screen beneath shows.
                EventBus.getDefault().post(ChangeTabEvent(MainActivity.TAB_SHUCHENG))
                finish()
            }
        })
    }

    override fun initViews() {

        findViewById<TitleView>(R.id.mTitleView).setOnClickLeftListener { finish() }
        // The right title button deletes every record, but only after the user confirms.
        findViewById<TitleView>(R.id.mTitleView).setOnClickRightListener(object : TitleView.OnRightClickListener {

            override fun onClick() {
                DialogUtils.showConfirmDialog(
                    this@HistoryActivity,
                    "删除提示",
                    "确认删除全部历史？",
                    { dialog, clickId ->
                    deleteHistory("all")
                    refreshAfterClear()
                    dialog.dismiss()
                })

            }
        })

        // Starts each view setup with an empty row list.
        historyData = mutableListOf()
        mHistoryAdapter = HistoryAdapter(this)
        findViewById<RecyclerView>(R.id.mHistoryRv).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mHistoryRv).adapter = mHistoryAdapter

        mHistoryAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // position indexes the adapter's own data, which is cast to History.
                val bean = adapter.data.get(position) as History
                // book_id!! throws if the row has no book id.
                val catalogs =
                    ChapterCacheManager.getInstance().getChapterCatalogs(bean.book_id!!)
                // When chapter catalogs are cached, the Book comes from CacheStore's
                // recognize-user map, matched by book_id; the loop stops at the first match, and
                // nothing opens if no entry matches.
                if (catalogs.isNotEmpty()) {
                    val books: Map<String, Books.Book> = CacheStore.getRecognizeUserMap(Books.Book::class.java)
                    for (key in books.keys) {
                        val book: Books.Book? = books[key]
                        if (bean.book_id!! == (book?.book_id)) {
                            ReadActivity.start(this@HistoryActivity, book, ScrollListenerUtils.getReadFrom())
                            return
                        }
                    }
                } else {
                    // With no cached catalogs, book info is fetched from the server, and the
                    // loading view stays until onFinish.
                    val bookId = bean.book_id
                    if (bookId != null) {
                        showLoading()
                        BookApiClient.mainInstance.getBookInfo(bookId).subscribe(object : ResponseObserver<BookResp>() {

                            override fun onFinish(success: Boolean, bookResp: BookResp?, e: Throwable?) {
                                super.onFinish(success, bookResp, e)
                                // onFinish runs on success and on failure, so loading is dismissed
                                // either way.
                                dismissLoading()
                            }
                            override fun onSuccess(b: BookResp?) {
                                super.onSuccess(b)
                                 b?.result?.let {
                                     val buyChapters =
                                         CacheStore.getBuyChapters(BuyChapterBean::class.java)
                                     // The purchased-chapter list is stored under the book id as a
                                     // string (book_id 42 becomes key "42"), replacing any earlier
                                     // entry, and the whole map is saved before the reader opens.
                                     buyChapters["" + it.book_id] = it.user_book_chapter_list
                                     CacheStore.saveBuyChapters(buyChapters)
                                     LogUtils.d("ChapterMap" + buyChapters, CacheStore.getBuyChapters(
                                         BuyChapterBean::class.java))
                                     ReadActivity.start(this@HistoryActivity, it, ScrollListenerUtils.getReadFrom())
                                 }
                            }
                        })
                    }
                }
            }
        })

        mHistoryAdapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                // The row is read before the dialog opens, so the confirm callback uses this row.
                val b = adapter.data.get(position) as History

                DialogUtils.showConfirmDialog(
                    this@HistoryActivity,
                    "删除提示",
                    "确认删除本条阅读记录？",
                    { dialog, clickId ->
                    // 删除本地数据
                    HistoryDao.deleteByBookId(b.book_id)
                    // The local row is removed first, then the server is told to drop the same
                    // book's record.
                    deleteHistory("${b.book_id}")
                    // position still refers to the row that was long-pressed; the whole list is
                    // redrawn afterwards.
                    historyData.removeAt(position)
                    mHistoryAdapter?.notifyDataSetChanged()
                    dialog.dismiss()

                    // If the last row is gone, the placeholder replaces the list.
                    if (adapter.data.size == 0) {
                        showEmptyView()
                    }

                })

                // Returning true marks the long press as handled.
                return true
            }
        })
        mHistoryAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val history = adapter.data.get(position) as History
                // Only the tvDetail child is handled: a Book is built from the row's fields, with
                // book_from_id defaulting to 0; the !! reads of is_recommend and read_time throw
                // if those are null.
                if (view.id == R.id.tvDetail) {
                    val b = Books.Book()
                    b.book_name = history.book_name
                    b.book_id = history.book_id!!
                    b.category_name = history.cate_name
                    b.is_recommend = history.is_recommend!!
                    b.read_time = history.read_time!!
                    b.chapter_new_name = history.chapter_new_name
                    b.book_cover = history.cover
                    b.pay_type = history.pay_type
                    b.book_from_id = history.book_from_id ?: 0
                    LogUtils.d(history.chapter_new_name, history.is_recommend, history.cover, "pay_type: ${history.pay_type}")
                    // contains depends on Books.Book equality, and the book is added only when no
                    // equal book is already on the shelf.
                    if (!XsApp.getInstance().shelfBooks.contains(b)) {
                        ResultChecker.addBookToShelf(this@HistoryActivity, b, "")
                    }

                }
            }
        })

    }

    /**
     * The exit animation is the reverse of the one set in start: this page slides out to the
     * right.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

    override fun initData() {
        loadHistory()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history
    }

    override fun getPageName(): String {
        return "阅读历史页面"
    }
    /**
     * Dark status-bar icons on a fixed bar color; the navigation bar is left unchanged.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color._3E3D43)
            .init()

    }
    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs on the main thread for each UpdateShuJiaEvent, so the shelf marks follow changes made
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCollectView(event: UpdateShuJiaEvent?) {
        updateCollectStates()
    }

    /**
     * The string "all" picks the delete-all endpoint and is also passed to it; any other value is
     * taken as a book id. The observers are empty, so results get only ResponseObserver's default
     * handling.
     */
    fun deleteHistory(book_id: String) {
        if (TextUtils.equals(book_id, "all")) {
            BookApiClient.mainInstance.deleteAllReadRecords(book_id).subscribe(object : ResponseObserver<Any>() {})
        } else {
            BookApiClient.mainInstance.deleteReadRecord(book_id).subscribe(object : ResponseObserver<Any>() {})
        }

    }

    /**
     * HistoryDao.deleteAll runs on an io thread; the follow-up on the main thread also empties the
     * recognize-user map that the item click searches, then shows the placeholder.
     */
    fun refreshAfterClear() {
        showLoading()
        // 在后台线程清空本地阅读记录
        rx.Observable.just(null).map { HistoryDao.deleteAll() }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            Action1<Unit?> {
            override fun call(v: Unit?) {
                CacheStore.saveRecognizeUserMap(hashMapOf())
                dismissLoading()
                showEmptyView()
            }
        })
    }

    /**
     * Builds a throwaway Book for each row, with missing text fields as "" and book_from_id as 0,
     * and passes whether the shelf contains it to setJsonReader. A single notify follows the loop.
     */
    fun updateCollectStates() {
        for (b in historyData) {
            val book = Books.Book()
            b?.apply {
                book.book_name = b.book_name ?: ""
                book.book_id = b.book_id!!
                book.category_name = b.cate_name ?: ""
                book.book_cover = b.cover ?: ""
                book.is_recommend = b.is_recommend!!
                book.read_time = b.read_time!!
                book.chapter_new_name = b.chapter_new_name ?: ""
                book.pay_type = b.pay_type
                book.book_from_id = b.book_from_id ?: 0
            }
            b?.setJsonReader(XsApp.getInstance().shelfBooks.contains(book))
        }
        mHistoryAdapter?.notifyDataSetChanged()
    }


    /**
     * Makes one getBookReadRecords call with arguments 100 and 1; no other call is made here.
     */
    fun loadHistory() {
        showLoading()
        BookApiClient.mainInstance.getBookReadRecords(100, 1).subscribe(object : ResponseObserver<ReadRecordResp>() {
            override fun onFailure(s: String?) {
                super.onFailure(s)
                dismissLoading()
                showEmptyStateDeferred()
            }
            // Only forwards; each branch below dismisses loading itself.
            override fun onFinish(success: Boolean, resp: ReadRecordResp?, e: Throwable?) {
                super.onFinish(success, resp, e)
            }

            override fun onSuccess(b: ReadRecordResp) {
                super.onSuccess(b)
                // Three outcomes: a success code with a non-empty list goes to conversion; a
                // success code with a null or empty list, and any other code, both end in the
                // empty state.
                if (b.code == ResultChecker.SUCCESS_CODE) {
                    if (null != b.result && null != b.result?.list && (b.result?.list?.size ?: 0) > 0) {
                        //  历史数据
                        // One io-thread job turns the records into history rows in the server's order and
                        // stores them; the list is then filled once on the main thread.
                        rx.Observable.just(b.result?.list ?: listOf()).map(object : Func1<List<Books.Book>, List<History>> {
                            override fun call(list: List<Books.Book>): List<History> {
                                return list.map { book ->
                                    val history = History().apply {
                                        book_id = book.book_id
                                        source_id = book.source_id
                                        book_name = book.book_name
                                        author = book.author_name
                                        // The boolean book_is_action is stored as 1 or 0.
                                        state = if (book.book_is_action) 1 else 0
                                        cate_name = book.category_name
                                        cate_id = book.category_id
                                        cover = book.book_cover
                                        intro = book.book_brief
                                        // read_time is when the book was last read (seconds), as the server
                                        // answers it.
                                        read_time = book.read_time
                                        state_local = 0
                                        is_recommend = book.is_recommend
                                        chapter_new_name = book.chapter_new_name
                                        pay_type = book.pay_type
                                        book_from_id = book.book_from_id
                                    }
                                    // Each row is inserted as it is converted, still on the io
                                    // thread, before the list reaches the main thread.
                                    HistoryDao.insert(history)
                                    history
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<List<History>> {
                            override fun call(list: List<History>) {
                                dismissLoading()
                                // Rows are appended to historyData, which is then handed to the
                                // adapter, and updateCollectStates fills in the shelf marks and
                                // refreshes.
                                historyData.addAll(list)
                                if (historyData.size > 0) {
                                    mHistoryAdapter?.setNewData(historyData)
                                    updateCollectStates()
                                } else {
                                    showEmptyView()
                                }

                            }

                        })

                    } else {
                        // just("") observed on the main thread moves the dismiss and empty-state
                        // calls onto the main thread.
                        rx.Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<String> {
                            override fun call(s: String) {
                                dismissLoading()
                                showEmptyStateDeferred()
                            }
                        })
                    }
                } else {
                    // Failed response: dismiss loading and show the empty state.
                    rx.Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(object : Action1<String> {
                        override fun call(s: String) {
                            dismissLoading()
                            showEmptyStateDeferred()
                        }
                    })
                }
            }


        })

    }


}
