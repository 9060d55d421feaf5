package com.zalratec.hailiangxs.page.search

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.CommonSearchResp
import com.zalratec.hailiangxs.bean.WordsResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.search.flowlayout.FlowLayout
import com.zalratec.hailiangxs.page.search.flowlayout.FlowTagAdapter
import kotlinx.android.synthetic.main.activity_search.*

/**
 * The search screen: an empty input shows the search history (a tag searches it again; it can be cleared),
 * typing shows suggestions (/search/suggest), the search key or a suggestion searches
 * (/book/appsearch, 20 a page, pull up for more) and keeps the word in the search history. A new search
 * starts with the no-hit row, which the first page of books replaces; with no book it stays under the
 * no-data view. Answers are applied by [SearchResultCallback].
 */
class SearchActivity : BaseActivity(), BookListView {

    companion object {
        /** searchType of a word typed and sent with the search key; 4 is a suggestion's word. */
        const val TYPE_INPUT = 1

        @JvmStatic
        fun start(context: Activity) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    private lateinit var mSearchResultAdapter: SearchResultAdapter
    private val resultList = mutableListOf<SearchResultEntity>()
    // This is the last page loaded, set through setCurrentPage. Load more asks for the page after
    // it.
    private var currentPage = 1
    // loadPage always sends this word, so refresh and load more continue the last search even
    // after the input text has changed.
    private var searchWord = ""

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // The text is trimmed, so input of only spaces counts as empty and shows the history.
            onSearchTextChanged(s?.toString()?.trim())
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun getPageName(): String = "搜索页"

    override fun initViews() {
        mSearchResultAdapter = SearchResultAdapter(this, resultList)
        mRstRv.layoutManager = LinearLayoutManager(this)
        mRstRv.adapter = mSearchResultAdapter
        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadPage(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadPage(currentPage + 1)
            }
        })
        tvClearHistory.setOnClickListener {
            CacheStore.clearSearchHistory()
            showHistory()
        }
        mSearchContentEt.addTextChangedListener(textWatcher)
        // Returning false for other actions leaves them to the default handling.
        mSearchContentEt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBook(v.text.toString().trim(), TYPE_INPUT)
                true
            } else false
        }
    }

    override fun initData() {
        onReady()
    }

    override fun onReady() {
        mSearchContentEt.requestFocus()
        showHistory()
    }

    /** The search history as tags, shown while the input is empty and the history is not. */
    private fun showHistory() {
        val history = CacheStore.getSearchHistory()
        // The tag click indexes into this same list, so a position always matches the tag shown.
        historyFlowLayout.setAdapter(object : FlowTagAdapter<String>(history) {
            override fun createTagView(parent: FlowLayout, position: Int, word: String): View =
                (layoutInflater.inflate(R.layout.item_category_tagflow_tv, parent, false) as TextView).apply { text = word }
        })
        historyFlowLayout.setOnTagClickListener { _, position, _ ->
            searchBook(history[position], TYPE_INPUT)
            true
        }
        mHistoryLayout.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Suggestions for the typed text; an empty text clears the list and shows the history again. */
    override fun onSearchTextChanged(keyword: String?) {
        // Both views are hidden first, and only the empty-input branch brings the history back.
        mNoDataView.visibility = View.GONE
        mHistoryLayout.visibility = View.GONE
        if (TextUtils.isEmpty(keyword)) {
            resultList.clear()
            mSearchResultAdapter.replaceData(resultList)
            showHistory()
            return
        }
        // keyword is not null here, because TextUtils.isEmpty returns true for null.
        BookApiClient.mainInstance.getAutocompletes(keyword!!).subscribe(object : ResponseObserver<WordsResp>() {
            override fun onSuccess(t: WordsResp) {
                // Suggestions for a text the user has changed since are dropped.
                if (keyword == mSearchContentEt.text.toString().trim()) showWordSuggestions(keyword, t.result)
            }
        })
    }

    private fun showWordSuggestions(keyword: String, words: List<WordsResp.WordBean>?) {
        // A null or empty answer leaves whatever rows were shown before, whether suggestions or
        // results.
        if (words == null || words.isEmpty()) return
        resultList.clear()
        for (word in words) {
            resultList.add(SearchResultEntity(0, word = word))
        }
        // The adapter's word is set before replaceData so the new rows bind with it.
        mSearchResultAdapter.searchWord = keyword
        mSearchResultAdapter.replaceData(resultList)
    }

    /** Searches [keyword] (an empty one is refused), keeping it first in the search history. */
    fun searchBook(keyword: String, searchType: Int) {
        if (TextUtils.isEmpty(keyword)) return
        // The word goes in without the watcher. Otherwise a text change would hide the history and
        // ask for suggestions that could replace the results.
        setSearchContent(keyword)
        KeyboardUtils.hideSoftInput(this)
        // The word is added to the history before any answer arrives, even if nothing is found.
        CacheStore.addSearchHistory(keyword)
        onSearch(keyword, searchType)
    }

    override fun onSearch(keyword: String, searchType: Int) {
        searchWord = keyword
        mHistoryLayout.visibility = View.GONE
        mSearchResultAdapter.searchWord = keyword
        mNoDataView.visibility = View.GONE
        resultList.clear()
        // The no-hit row holds the list until the first page of books replaces it.
        resultList.add(SearchResultEntity(4))
        mSearchResultAdapter.replaceData(resultList)
        loadPage(1)
    }

    private fun loadPage(pn: Int) {
        showLoading()
        HashMap<String, Any>().apply {
            this["kw"] = searchWord
            this["pn"] = pn
            // pn is 1-based and each page holds up to 20 books.
            this["num"] = 20
        }.let {
            // The callback gets the keyword and page this request was made for, not later values
            // of these fields.
            BookApiClient.mainInstance.searchBooks(it).subscribe(SearchResultCallback(this, searchWord, pn))
        }
    }

    /** Puts [content] in the input without asking for suggestions. */
    fun setSearchContent(content: String) {
        // Without the watcher, setText does not reach afterTextChanged, which would hide the
        // results and start a suggestion request.
        mSearchContentEt.removeTextChangedListener(textWatcher)
        mSearchContentEt.setText(content)
        // This puts the cursor at the end of the new text.
        mSearchContentEt.setSelection(content.length)
        mSearchContentEt.addTextChangedListener(textWatcher)
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    /** A first page: its books replace the list. A null answer (input cleared meanwhile) leaves it. */
    fun bindSearchResult(resp: CommonSearchResp?, keyword: String) {
        // With no books, the rows already shown stay in place, and a new search leaves the no-hit
        // row.
        mNoDataView.visibility = View.GONE
        val books = resp?.result?.data
        if (books != null && books.isNotEmpty()) {
            mSearchResultAdapter.searchWord = keyword
            resultList.clear()
            for (book in books) {
                resultList.add(SearchResultEntity(1, book = book))
            }
            mSearchResultAdapter.replaceData(resultList)
        }
    }

    // This adds rows without checking the keyword. An empty page adds nothing.
    fun appendBooks(books: List<Books.Book>) {
        for (book in books) {
            resultList.add(SearchResultEntity(1, book = book))
        }
        mSearchResultAdapter.replaceData(resultList)
    }
}
