/*
 * Drives the category pages end to end under Robolectric, against the backend set up by
 * TestSupport.backend(). One path runs from MainActivity's category tab to RankActivity, whose
 * first channel opens FenLeiActivity with its rank titles and book list. The other runs from the
 * first category card to ZoneActivity, its tags, and each tag's BookListActivity. Each hop takes
 * the intent the previous screen started and builds the next activity from it with next, because
 * Robolectric does not launch started activities by itself. Data arrives asynchronously, so every
 * check waits in TestSupport.idleUntil, usually after settle has advanced the main looper.
 */
package com.zalratec.hailiangxs.category

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import com.zalratec.hailiangxs.page.fenlei.FenLeiActivity
import com.zalratec.hailiangxs.page.main.MainActivity
import com.zalratec.hailiangxs.page.main.MultiBooksAdapter
import com.zalratec.hailiangxs.page.main.fenlei.CategoryFragment
import com.zalratec.hailiangxs.page.rank.RankActivity
import com.zalratec.hailiangxs.page.search.BookListActivity
import com.zalratec.hailiangxs.page.search.BookListAdapter
import com.zalratec.hailiangxs.page.search.flowlayout.TagFlowLayout
import com.zalratec.hailiangxs.page.zone.ZoneActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The category tab, its zone and tags, the rank page and a channel's ranks, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class CategoryTest {

    /**
     * Advances the main looper's clock by 50 ms. This also runs delayed posts that fall due in
     * that window, not only those already due.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Asserts that the next started activity has the expected class, then builds it with that
     * intent through setup() so its extras reach onCreate. nextStartedActivity removes the intent
     * from the queue, so each started screen can be taken only once.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun RecyclerView.click(position: Int) {
        // A position has a view holder only after layout has bound it, so the looper is advanced
        // until it exists; clicking earlier would hit null.
        TestSupport.idleUntil { settle(); findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. It answers
     * null when nothing matches, which callers turn into a failure with !!.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** The rank page lists the channels; a channel opens its ranks (FenLeiActivity). */
    private fun openRanks(): FenLeiActivity {
        TestSupport.backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_fenlei).performClick()
        // The ranking entry is found by its text inside the title bar, not by an id.
        main.findViewById<TitleView>(R.id.title_bar).withText(EventNames.RANKING)!!.performClick()
        val rank = next(main, RankActivity::class.java)
        // The channel list is reached by position: the first child of view_layout, and then that
        // child's first child, cast to RecyclerView.
        val channels = rank.findViewById<ViewGroup>(R.id.view_layout).getChildAt(0) as ViewGroup
        val list = channels.getChildAt(0) as RecyclerView
        TestSupport.idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.click(0)
        return next(rank, FenLeiActivity::class.java)
    }

    private fun FenLeiActivity.books(): List<String> =
        (findViewById<RecyclerView>(R.id.rvZone).adapter as MultiBooksAdapter).data.map { it.book.book_name }

    @Test
    fun rankListShowsTheChosenRankAndPages() {
        val ranks = openRanks()
        // Four books mean the first rank's first page has arrived.
        TestSupport.idleUntil { ranks.books().size == 4 }
        assertEquals("The Lighthouse Ledger", ranks.books()[0])              // "Most read" first

        ranks.findViewById<RecyclerView>(R.id.mTitleRcView).click(1)         // "Newest"
        TestSupport.idleUntil { ranks.books()[0] == "A Season at Willow Court" }

        val list = ranks.findViewById<RecyclerView>(R.id.rvZone)
        // Page 2 brings no books. The adapter gains one row, for a total of 5, for the end-of-list
        // line, while the book data stays at 4.
        ranks.findViewById<SmartRefreshLayout>(R.id.mZoneRll).autoLoadMore()  // page 2: nothing more
        TestSupport.idleUntil { list.adapter!!.itemCount == 5 }                // the bottom line follows
        assertEquals(4, ranks.books().size)
    }

    @Test
    fun switchingBoyGirlReloads() {
        val ranks = openRanks()
        TestSupport.idleUntil { ranks.books().size == 4 }
        ranks.findViewById<RecyclerView>(R.id.mTitleRcView).click(1)         // "Newest"
        // Waiting for the first book to change confirms that the second rank loaded before
        // switching.
        TestSupport.idleUntil { ranks.books()[0] != "The Lighthouse Ledger" }

        // After the tap, the first rank's first book must come back.
        ranks.findViewById<View>(R.id.layoutGirl).performClick()             // back to the first rank
        TestSupport.idleUntil { ranks.books().firstOrNull() == "The Lighthouse Ledger" }
    }

    /** The category tab's first card ("Mystery") opens its zone; answers it once its tags and own books show. */
    private fun openZone(): ZoneActivity {
        TestSupport.backend()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_fenlei).performClick()
        val cards = main.findViewById<RecyclerView>(R.id.boyRecycleView)
        // Two cards are expected from the backend's category data; clicking before they load would
        // find no holder.
        TestSupport.idleUntil { cards.adapter!!.itemCount == 2 }
        cards.click(0)

        val zone = next(main, ZoneActivity::class.java)
        // The tag layout is looked up as nullable because it may not be inflated yet; its two
        // children are the zone's tags.
        TestSupport.idleUntil { settle(); zone.findViewById<TagFlowLayout?>(R.id.tagFlowLayout)?.childCount == 2 }
        val mystery = zone.findViewById<RecyclerView>(R.id.mRecyclerView)      // the zone's own category
        TestSupport.idleUntil { settle(); mystery.adapter!!.itemCount > 0 }
        return zone
    }

    /** The tag "Adventure" of the zone opens its book list; answers it once its books show. */
    private fun openTag(zone: ZoneActivity): BookListActivity {
        // Child 1 is the second tag, the one whose book list the tests check.
        zone.findViewById<TagFlowLayout>(R.id.tagFlowLayout).getChildAt(1).performClick()
        val books = next(zone, BookListActivity::class.java)
        val list = books.findViewById<RecyclerView>(R.id.mRstRv)
        TestSupport.idleUntil { settle(); list.adapter!!.itemCount > 0 }
        return books
    }

    @Test
    fun aRefreshOfACategoryWithNoBooksEnds() {
        TestSupport.backend()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Category 999 has no books, so the empty view must become visible.
        BookListActivity.launch(host, 999, "None")
        val books = next(host, BookListActivity::class.java)
        TestSupport.idleUntil { settle(); books.findViewById<View>(R.id.mNoDataView).visibility == View.VISIBLE }
        val refresh = books.findViewById<SmartRefreshLayout>(R.id.mRefresh)
        refresh.autoRefresh()                                                   // no books again
        // Each poll asks for one more page until the latest toast shows the expected text, which
        // means the repeated refresh finished and paging reported its end.
        TestSupport.idleUntil { settle(); refresh.autoLoadMore(); ShadowToast.getTextOfLatestToast() == "已经到底部了" }
    }

    private fun detailOpened(from: Activity): Int {
        // Takes the intent the tap started, checks that it targets BookDetailActivity, and answers
        // its book_id extra, or 0 when the extra is absent.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, intent.component!!.className)
        return intent.getIntExtra("book_id", 0)
    }

    @Test
    fun categoryTagOpensItsBooks() {
        val zone = openZone()
        val mystery = zone.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Only the zone's own category book appears in its list.
        assertEquals(listOf("The Lighthouse Ledger"), (mystery.adapter as MultiBooksAdapter).data.map { it.book.book_name })

        val list = openTag(zone).findViewById<RecyclerView>(R.id.mRstRv)
        val found = (list.adapter as BookListAdapter).data.map { it.book!!.book_name }
        assertEquals(listOf("Paths Through the Pine Valley"), found)
    }

    @Test
    fun aZoneTabWhoseViewIsRebuiltShowsItsBooksAgain() {
        val zone = openZone()
        // The visible tab is the CategoryFragment whose userVisibleHint is true.
        val tab = zone.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().first { it.userVisibleHint }
        // Detaching destroys the fragment's view but keeps the fragment, and attaching builds a
        // new view. The assertion below therefore shows the rebuilt list gets its books again
        // without opening the zone anew.
        zone.supportFragmentManager.beginTransaction().detach(tab).commitNow()  // as the pager does past its page limit
        zone.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        settle()
        val mystery = tab.view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(listOf("The Lighthouse Ledger"), (mystery.adapter as MultiBooksAdapter).data.map { it.book.book_name })
    }

    @Test
    fun aTappedBookOfTheZoneOrOfATagOpensItsDetail() {
        val zone = openZone()
        val mystery = zone.findViewById<RecyclerView>(R.id.mRecyclerView)
        mystery.click(0)
        // The detail intent must carry the same book_id as the data of the tapped row.
        assertEquals((mystery.adapter as MultiBooksAdapter).data[0].book.book_id, detailOpened(zone))

        val books = openTag(zone)
        val list = books.findViewById<RecyclerView>(R.id.mRstRv)
        list.click(0)
        assertEquals((list.adapter as BookListAdapter).data[0].book!!.book_id, detailOpened(books))
    }
}
