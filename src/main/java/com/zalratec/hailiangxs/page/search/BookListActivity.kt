/*
 * Loads and shows a paged list of books for one category that the launching intent supplies, with
 * pull-to-refresh and load-more on a single-column list. initData reads the category and requests
 * page 1, and the refresh listener set up in setupList restarts at page 1 or asks for
 * currentPage+1. loadPage sends each request and handles its response. Page 1 rebuilds resultList
 * and resultBookList through showSearchResult, and later pages are added through appendBooks; both
 * paths hand the whole list to the adapter. currentPage advances only after a successful,
 * non-empty page, and allMap is shared with the exposure reporter and cleared on each refresh.
 */
package com.zalratec.hailiangxs.page.search

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CommonSearchResp
import com.zalratec.hailiangxs.bean.WordsResp
import com.zalratec.hailiangxs.commonViews.NoDataView
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ScrollListenerUtils
import com.zalratec.hailiangxs.utils.StatsReporter
import com.zalratec.hailiangxs.utils.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class BookListActivity : BaseActivity(), View.OnClickListener, BookListView {

    companion object Launcher {
        /**
         * categoryId defaults to -1, which initData treats as missing and closes the screen at
         * once, so callers need to pass a real id; the slide-in animation is mirrored by the one
         * in finish().
         */
        fun launch(context: Activity, categoryId: Int = -1, name: String) {
            val intent = Intent(context, BookListActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("categoryName", name)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
        }
    }

    /**
     * -1 means no category was given; any other value is sent as cate_id2 on every page request.
     */
    private var categoryId: Int = -1

    /**
     * mSearchResultAdapter is lateinit, so it has to be set here before any response reaches
     * showSearchResult or appendBooks, or those calls would throw.
     */
    fun setupList() {
        mSearchResultAdapter = BookListAdapter(this, resultList)
        // A grid with one span lays rows out as a single column, and GridLayoutManager extends
        // LinearLayoutManager, which the cast in showSearchResult relies on.
        findViewById<RecyclerView>(R.id.mRstRv)!!.layoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.mRstRv)!!.adapter = mSearchResultAdapter

        findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The exposure map is emptied so that reporting for the reloaded first page starts
                // fresh.
                allMap.clear()
                loadPage(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // This asks for the page after the last one that returned books; for example,
                // after pages 1 and 2 loaded, currentPage is 2 and this requests 3. A failed or
                // empty page leaves currentPage as it was, so the next load-more asks for the same
                // number again.
                loadPage(currentPage+1)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_booklist
    }

    override fun onSearchTextChanged(keyword: String?) {
    }

    override fun getPageName(): String {
        return "搜索页"
    }

    override fun finish() {
        // Plays the slide-out that mirrors launch; it also runs when initData finds no category
        // and when the title's back button is pressed.
        super.finish()
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

    override fun initViews() {
        setupList()
    }

    override fun initData() {
        // A missing intent and a missing extra both yield -1, and the screen then closes before
        // any request is sent.
        this.categoryId = intent?.getIntExtra("categoryId", -1)?:-1
        if (categoryId == -1) {
            finish()
            return
        }

        // A missing name gives an empty title rather than null.
        val name = intent?.getStringExtra("categoryName")?:""
        findViewById<TitleView>(R.id.mTitleView)!!.setTitle(name)
        findViewById<TitleView>(R.id.mTitleView)!!.setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
        loadPage(1)
    }

    /**
     * This is the last page number that returned books, and only the success path in loadPage
     * writes it.
     */
    private var currentPage: Int = 1

    private fun loadPage(pn: Int) {
        findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.B(true)
        findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.h0(true)

        showLoading()
        // pn is the requested page; num and cate_id2 carry the fixed value 20 and the category id
        // on every request.
        HashMap<String, Any>().apply {
            this["pn"] = pn
            this["num"] = 20
            this["cate_id2"] = categoryId
        }.let {
            BookApiClient.mainInstance.searchBooks(it).subscribe(object : ResponseObserver<CommonSearchResp>() {
                override fun onSuccess(t: CommonSearchResp) {
                    // A failure code, a null list and an empty list are all handled the same way.
                    // On page 1 this ends the refresh and shows the empty view. On later pages it
                    // means the end was reached, and the list is left as it was.
                    if (!ResultChecker.isSuccess(t.code) || t.result?.data == null || (t.result?.data?.size ?: 0) <= 0) {
                        if (pn == 1) {
                            findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.finishRefresh()
                            findViewById<NoDataView>(R.id.mNoDataView)!!.visibility = View.VISIBLE
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.finishLoadMoreWithNoMoreData()
                            ToastUtils.showShortToast("已经到底部了")
                        }
                        return
                    }

                    // currentPage is set before the delayed UI update, so a load-more that fires
                    // within the 200 ms window already asks for the following page.
                    currentPage = pn
                    if (pn == 1) {
                        // On page 1 the update waits 200 ms. setNoMoreData(false) then re-enables
                        // load-more after an earlier end of list, and the list jumps back to the
                        // top before its rows are replaced.
                        findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.postDelayed(object : Runnable {
                            override fun run() {
                                findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.finishRefresh()
                                findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.setNoMoreData(false)
                                findViewById<RecyclerView>(R.id.mRstRv)!!.scrollToPosition(0)
                                showSearchResult(t, "")
                            }
                        }, 200)
                    } else {
                        // Later pages are appended after the same 200 ms delay, using the data
                        // captured from this response.
                        findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.postDelayed(object : Runnable {
                            override fun run() {
                                findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.finishLoadMore()
                                t.result?.data?.let {
                                    appendBooks(it)
                                }
                            }
                        }, 200)
                    }
                }

                // The handler cannot tell a refresh from a load-more, so it ends both; currentPage
                // is unchanged, so a retry asks for the same page.
                override fun onFailure(e: String) {
                    ToastUtils.showShortToast("网络异常")
                    findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.finishLoadMore()
                }

                override fun onComplete(isSuccess: Boolean, t: CommonSearchResp?, throwable: Throwable?) {
                    super.onComplete(isSuccess, t, throwable)
                    // This hides the loading indicator that loadPage shows before sending the
                    // request.
                    dismissLoading()
                }
            })
        }
    }

    override fun onSearch(keyword: String, searchType: Int) {
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
                .reset()
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color._3E3D43)
                .init()
    }

    override fun onClick(v: View) {
        when(v.id) {
        }
    }

    lateinit var mSearchResultAdapter: BookListAdapter

    /**
     * These are the rows given to the adapter; page 1 replaces them and later pages extend them.
     */
    val resultList = mutableListOf<BookItem>()

    /**
     * These are the raw books behind the book rows, kept in step with resultList and passed to
     * exposure reporting.
     */
    val resultBookList = mutableListOf<Books.Book>()

    /**
     * loadPage always passes an empty keyword. The search-hit report is sent whenever t is
     * non-null, even if the list has no books, with a fixed final argument of "0".
     */
    private fun showSearchResult(t: CommonSearchResp?, keyword: String) {
        findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.visibility = View.VISIBLE
        val books = t?.result?.data

        findViewById<NoDataView>(R.id.mNoDataView)!!.visibility = View.GONE
        // A null or empty list leaves the old rows in place, although the empty view has already
        // been hidden above.
        if (books != null && books.size > 0) {
            resultList.clear()
            resultBookList.clear()

            resultBookList.addAll(books)
            for (book in books.indices) {
                BookItem(1).apply {
                    bindBook(books[book])
                }.run {
                    resultList.add(this)
                }
            }
            mSearchResultAdapter.replaceData(resultList)
        }
        t?.apply {
            StatsReporter.reportSearchHit(t?.is_hit.toString(), keyword, t?.hit_books ?: "", 0.toString())
        }

        // The report is queued to run after the current message, and it passes the visible range,
        // all loaded books and allMap to the reporter.
        Handler().post {
            ScrollListenerUtils.getInstance().reportRangeExposure(
                    ScrollListenerUtils.getInstance().getLinearBounds(findViewById<RecyclerView>(R.id.mRstRv)!!.layoutManager as LinearLayoutManager),
                    resultBookList,
                    allMap,
                    ScrollListenerUtils.SEARCH_RESULT
            )
        }
    }

    /**
     * The map is shared across pages and cleared only by a pull-to-refresh.
     */
    private var allMap = HashMap<Int, Int>()

    /**
     * The book rows and resultBookList grow together, and the adapter then receives the full list,
     * not just the new rows.
     */
    private fun appendBooks(books: List<com.zalratec.hailiangxs.bean.Books.Book>) {
        for (book in books.indices) {
            BookItem(1).apply {
                bindBook(books[book])
            }.run {
                resultList.add(this)
            }
        }
        resultBookList.addAll(books)
        mSearchResultAdapter.replaceData(resultList)
    }

    private fun showWordSuggestions(words: List<WordsResp.WordBean>?) {
        findViewById<NoDataView>(R.id.mNoDataView)!!.visibility = View.GONE

        // Null or empty input only hides the empty view, and the current rows stay as they are.
        if (words == null || words.size <= 0) return
        resultList.clear()

        findViewById<SmartRefreshLayout>(R.id.mRefresh)!!.visibility = View.VISIBLE
        for (book in words.indices) {
            // Type 0 rows hold words instead of books, and resultBookList is left unchanged by
            // this method.
            BookItem(0).apply {
                bindWord(words[book])
            }.run {
                resultList.add(this)
            }
        }
        mSearchResultAdapter.replaceData(resultList)
    }

    override fun onReady() {
    }
}
