/*
 * Shows the books of one category tab of a FenLeiTabsView, with the tab position taken from the
 * fragment arguments choosing an entry of the shared fenLeiView.mDataList. onLazyLoad sets typeId,
 * gender and the log ids, which loading, caching and click tracking then read. Fetched pages go
 * into fenLeiView.loaderMap keyed by type id, so a type already fetched is shown from there
 * instead of being requested again. Each book list becomes adapter items with feed ads mixed in,
 * and a flow of category tags above the list opens a book list for the tapped tag.
 */
package com.zalratec.hailiangxs.page.main.fenlei

import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BookTypeResp
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.cache.AdInitializer
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.page.main.MultiBookItem
import com.zalratec.hailiangxs.page.main.MultiBooksAdapter
import com.zalratec.hailiangxs.page.main.view.LazyLoadFragment
import com.zalratec.hailiangxs.utils.StatsReporter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.view_category_tag.*

@SuppressLint("ValidFragment")
class CategoryFragment(val fenLeiView: FenLeiTabsView) : LazyLoadFragment() {

    // The last page merged into the list; a refresh resets it to 1, and only a later page that
    // returns books advances it.
    private var currentPage = 1
    // Copied from fenLeiView in onLazyLoad; 0 selects the female event names in openBookDetail,
    // and any other value selects the male ones.
    private var gender = 0
    private var typeId = 0
    // Stays null until a response carries a statistics id, so onBookListLoaded reports only the
    // first id and onLazyLoad reports on later loads.
    private var statisticsId: String? = null
    private lateinit var adapter: MultiBooksAdapter
    private var titleStr: String? = ""
    private var logPosition: String? = ""
    var selectPosition = 0
    private var dataList = ArrayList<Books.Book>()
    private var allMap = HashMap<Int, Int>()

    override fun getLayoutId(): Int = R.layout.view_category_tag

    override fun onLazyInit() {
        // Pull-to-refresh fetches page 1 again, which onBookListLoaded treats as a full
        // replacement of the list.
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                loadBookList(currentPage)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        adapter = MultiBooksAdapter(context, ArrayList(), 6)
        adapter.bindToRecyclerView(findView(R.id.mRecyclerView))
        // A rebuilt view shows the list already fetched for its type, which onLazyLoad does not request again.
        fenLeiView.loaderMap[typeId]?.let { adapter.replaceData(buildItems(it)) }
        // Taps on items without a book, such as ads, are ignored.
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.getBook()?.let { openBookDetail(it) } }
        tagFlowLayout.setAdapter(CategoryTagAdapter(fenLeiView.mDataList, fenLeiView.mDataList, this))
        tagFlowLayout.setOnTagClickListener(CategoryTagClickListener(fenLeiView.mDataList, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyLoad() {
        // 获取 position 对应的分类数据
        selectPosition = arguments?.getInt("position") ?: 0
        gender = fenLeiView.gender
        typeId = fenLeiView.mDataList[selectPosition].type_id!!
        titleStr = fenLeiView.mDataList[selectPosition].type_name
        logPosition = fenLeiView.mDataList[selectPosition].statistics_id

        // loaderMap is held by fenLeiView and shared across fragments, so a type whose list was
        // already fetched is not requested again; onLazyInit puts it into the new adapter.
        if (!fenLeiView.loaderMap.containsKey(typeId)) {
            loadBookList(1)
        }

        // The id is only set after a response, so this log is sent only when this fragment has
        // loaded before; the first one is sent from onBookListLoaded.
        statisticsId?.let {
            StatsReporter.reportLog(10, it, list_id = typeId.toString())
        }
    }

    private fun loadBookList(pageIndex: Int) {
        (context as BaseActivity).showLoading()
        BookApiClient.mainInstance.getNewBookCategories(typeId, pageIndex)
            .subscribe(CategoryRequestCallback(this))
    }

    private fun openBookDetail(book: Books.Book) {
        // The event name combines the gender and the category title, and the label is
        // "bookname-bookid".
        if (gender == 0) {
            XsApp.getInstance().trackEventWithLabel(
                "分类-女生-${titleStr}书籍",
                "${book.book_name}-${book.book_id}"
            )
        } else {
            XsApp.getInstance().trackEventWithLabel(
                "分类-男生-${titleStr}书籍",
                "${book.book_name}-${book.book_id}"
            )
        }
        BookDetailActivity.start(context as Activity, book.book_id, logPosition)
    }

    // Page 1 replaces the list; a later page with books appends and becomes currentPage; a later
    // empty page ends paging with a bottom-line footer. A null resp counts as an empty page.
    fun onBookListLoaded(resp: BookTypeResp?, page: Int) {
        if (statisticsId == null) {
            resp?.result?.statistics_id?.let {
                StatsReporter.reportLog(10, it, list_id = typeId.toString())
            }
        }
        statisticsId = resp?.result?.statistics_id
        val bookList = resp?.result?.book_list
        val size = bookList?.size ?: 0
        // Each non-null page overwrites the shared entry, so after page 2 the map holds only page
        // 2's books for this type.
        bookList?.let {
            fenLeiView.loaderMap.put(typeId, it)
        }
        if (page == 1) {
            // Only the first page's response is cached for this type.
            CacheStore.saveCateType(resp, typeId, 2)
            bookList?.let {
                dataList = it as ArrayList<Books.Book>
            }
            allMap.clear()
            mRefresh.finishRefresh()
            // Clears any earlier end-of-list state and footer so paging can resume after a
            // refresh.
            mRefresh.setNoMoreData(false)
            adapter.removeAllFooterView()
            // An empty or missing first page clears the list and shows the no-data layout.
            if (size == 0) {
                adapter.replaceData(ArrayList())
                adapter.setEmptyView(R.layout.view_no_data)
            }
            bookList?.let {
                adapter.replaceData(buildItems(it))
            }

            onDataReady()
        } else if (size > 0) {
            bookList?.let {
                adapter.addData(buildItems(it))
                dataList.addAll(it)
            }
            // Not advanced for an empty page, so currentPage stays on the last page that returned
            // books.
            currentPage = page
            mRefresh.finishLoadMore()
        } else {
            mRefresh.finishLoadMoreWithNoMoreData()
            val view = LayoutInflater.from(activity).inflate(R.layout.view_footer_bottomline, null)
            adapter.addFooterView(view)
        }
    }

    // After every fifth book a feed ad item of ad position 6 is inserted if one is available; 12 books
    // give at most 14 items, with ads after the 5th and 10th.
    fun buildItems(books: List<Books.Book>): List<MultiBookItem> {
        val list = arrayListOf<MultiBookItem>()
        // Items built with 1 carry a book and those built with 2 carry a feed ad.
        books.forEachIndexed { index, book ->
            list.add(MultiBookItem(1).apply { setBook(book) })
            // 每 5 本书后插入一条信息流广告
            if ((index + 1) % 5 == 0) {
                // A fresh ad is requested at each fifth book, which needs the fragment to be
                // attached to an activity; a null result just skips that slot.
                val ad = AdInitializer.loadFeedAd(activity as Activity)
                if (ad != null) {
                    val item = MultiBookItem(2).apply {
                        setFeedAd(ad)
                        setAdPosition(6)
                    }
                    list.add(item)
                }
            }
        }
        return list
    }

    fun onDataReady() {
    }
}
