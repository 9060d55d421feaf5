/*
 * Tests the search screen after reaching it the way a user does, from MainActivity's book-city tab
 * and its search icon. Each test drives the query field, then polls with idleUntil combined with
 * settle. It reads SearchResultAdapter's data, where itemType tells the rows apart: the assertions
 * show 0 for a suggested word, 1 for a book and 4 for the no-match row. Search history in
 * CacheStore is wiped before each test and checked after searches.
 */
package com.zalratec.hailiangxs.search

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.page.main.MainActivity
import com.zalratec.hailiangxs.page.search.SearchActivity
import com.zalratec.hailiangxs.page.search.SearchResultAdapter
import com.zalratec.hailiangxs.page.search.SearchResultCallback
import com.zalratec.hailiangxs.page.search.flowlayout.TagFlowLayout
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The search screen from the book city's entry, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SearchTest {

    /**
     * idleFor moves the paused main looper's clock 50 ms ahead, so it runs tasks posted with a
     * delay that a plain idle would leave pending.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private lateinit var search: SearchActivity

    @Before
    fun openFromBookCity() {
        TestSupport.backend()
        // History persists in CacheStore from one test to the next, so it is emptied before each.
        CacheStore.clearSearchHistory()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_shucheng).performClick()
        main.findViewById<View>(R.id.iv_search).performClick()
        val intent: Intent = shadowOf(main).nextStartedActivity
        // Robolectric starts nothing by itself, so the test confirms that the icon asked for
        // SearchActivity and then builds it from that same intent.
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)
        search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    private val list get() = search.findViewById<RecyclerView>(R.id.mRstRv)
    /**
     * Both are getters, read afresh on each use, so they follow search when a test reassigns it.
     */
    private val rows get() = (list.adapter as SearchResultAdapter).data

    private fun submit(text: String) {
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, the path a
        // typed query takes.
        search.findViewById<EditText>(R.id.mSearchContentEt).apply { setText(text) }
                .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * Only book rows carry a book; the other rows give null and are dropped, so this lists the
     * book names in row order.
     */
    private fun books() = rows.mapNotNull { it.book?.book_name }

    private fun RecyclerView.click(position: Int) {
        // The row may not be laid out yet right after the data arrives; settling until its holder
        // exists keeps the !! below from failing.
        TestSupport.idleUntil { settle(); findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun suggestionsThenSearchListsTheMatchFirstAndKeepsHistory() {
        // Text set without the search action shows suggestions, not results.
        search.findViewById<EditText>(R.id.mSearchContentEt).setText("garden")
        TestSupport.idleUntil { settle(); rows.any { it.itemType == 0 } }
        // Both rows are suggestions: first a matching title, then the typed word itself.
        assertEquals(listOf("The Tea Garden Letters", "garden"), rows.map { it.word!!.name })

        list.click(1)                                                      // the word without a book searches
        TestSupport.idleUntil { settle(); books().isNotEmpty() }
        assertEquals("The Tea Garden Letters", books()[0])
        assertEquals(1, rows[0].itemType)

        submit("lighthouse")
        TestSupport.idleUntil { settle(); books().firstOrNull() == "The Lighthouse Ledger" }
        assertEquals(listOf("lighthouse", "garden"), CacheStore.getSearchHistory())   // most recent first

        list.click(0)                                                      // the book opens its detail
        assertEquals("com.zalratec.hailiangxs.page.detail.BookDetailActivity",
                shadowOf(search).nextStartedActivity.component!!.className)
    }

    @Test
    fun theEmptyScreenShowsTheHistoryWhichSearchesAgainAndClears() {
        CacheStore.addSearchHistory("garden")
        CacheStore.addSearchHistory("lighthouse")
        // Rebuilt so that the new screen starts with the two entries just added to history.
        search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val layout = search.findViewById<View>(R.id.mHistoryLayout)
        val tags = search.findViewById<TagFlowLayout>(R.id.historyFlowLayout)
        fun shown() = (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() }
        // The later addition is listed first.
        assertEquals(listOf("lighthouse", "garden"), shown())

        // Index 1 is garden, so this searches for it again.
        tags.getChildAt(1).performClick()
        TestSupport.idleUntil { settle(); books().firstOrNull() == "The Tea Garden Letters" }
        assertEquals(View.GONE, layout.visibility)

        search.findViewById<EditText>(R.id.mSearchContentEt).setText("")      // emptied: the history again
        assertEquals(View.VISIBLE, layout.visibility)
        // The order is now reversed, because searching garden again moved it to the front of the
        // history.
        assertEquals(listOf("garden", "lighthouse"), shown())
        search.findViewById<View>(R.id.tvClearHistory).performClick()
        assertTrue(CacheStore.getSearchHistory().isEmpty())
        assertEquals(View.GONE, layout.visibility)
    }

    @Test
    fun pagingAppends() {
        submit("e")
        // The one-letter query matches four books on the first page.
        TestSupport.idleUntil { settle(); books().size == 4 }

        search.findViewById<SmartRefreshLayout>(R.id.mRefresh).autoLoadMore()   // page 2 of "e" is empty
        // A fixed number of settles rather than a wait, because nothing is expected to change.
        repeat(10) { settle() }
        assertEquals(4, books().size)

        // A further page with books is appended after the first.
        BookApiClient.mainInstance.searchBooks(hashMapOf("kw" to "lighthouse", "pn" to 1, "num" to 20))
                .subscribe(SearchResultCallback(search, "e", 2))
        // The callback made for keyword e and page 2 takes the lighthouse result as e's second
        // page, so the book is appended as a fifth row instead of replacing the four.
        TestSupport.idleUntil { settle(); books().size == 5 }
        assertEquals("The Lighthouse Ledger", books()[4])
    }

    @Test
    fun noMatchShowsTheNoHitRow() {
        submit("zzzz")
        TestSupport.idleUntil { settle(); search.findViewById<View>(R.id.mNoDataView).visibility == View.VISIBLE }
        // The no-match screen holds exactly one row, of itemType 4, and no book rows.
        assertEquals(listOf(4), rows.map { it.itemType })

        TestSupport.idleUntil { settle(); list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.tv_feedback).performClick()
        val web = shadowOf(search).nextStartedActivity
        assertEquals(WebsiteActivity::class.java.name, web.component!!.className)
        // The feedback link passes the FIND_BOOK string resource as the web page's url.
        assertEquals(search.getString(R.string.FIND_BOOK), web.getStringExtra("url"))

        row.findViewById<View>(R.id.tv_service).performClick()
        // The service link opens a dialog; only that a dialog exists is checked.
        assertNotNull(ShadowDialog.getLatestDialog())

        // a refresh with no match ends, so a load-more goes on (to the end)
        val refresh = search.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        refresh.autoRefresh()
        // autoLoadMore is called again on every poll until the toast shows, since a single call
        // could come before the refresh has ended.
        TestSupport.idleUntil { settle(); refresh.autoLoadMore(); ShadowToast.getTextOfLatestToast() == "已经到底部了" }
    }

    @Test
    fun emptyKeywordIsRefused() {
        submit("   ")
        repeat(10) { settle() }
        // A keyword of spaces alone counts as empty: no result rows, no history entry and no
        // no-match view.
        assertTrue(rows.isEmpty())
        assertTrue(CacheStore.getSearchHistory().isEmpty())
        assertEquals(View.GONE, search.findViewById<View>(R.id.mNoDataView).visibility)
    }
}
