/*
 * Checks the read history screen, and how reading updates the shelf and the server's history,
 * signed in as the seeded device user. serverHistory asks the backend for the records directly and
 * maps them to book ids, so tests can check server state apart from the UI. openHistory starts
 * HistoryActivity from a plain host and waits for a given row count. The first test adds a book to
 * the shelf from a row and deletes a row by long press. The second opens ReadActivity at a
 * chapter, then checks the shelf order, the server history and the new top row. Controllers are
 * collected and destroyed after each test.
 */
package com.zalratec.hailiangxs.page.history

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.rows
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.bean.ReadRecordResp
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.read.ReadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Read history of the seeded device user (history: book 1, read at 1700500000). */
@RunWith(AndroidJUnit4::class)
class HistoryTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * Subscribes with the arguments 100 and 1 and keeps the response in a captured var; idleUntil
     * then waits until onSuccess has set it. A null result or list fails with a
     * NullPointerException.
     */
    private fun serverHistory(): List<Int> {
        var resp: ReadRecordResp? = null
        BookApiClient.mainInstance.getBookReadRecords(100, 1).subscribe(object : ResponseObserver<ReadRecordResp>() {
            override fun onSuccess(t: ReadRecordResp) {
                resp = t
            }
        })
        TestSupport.idleUntil { resp != null }
        // Only book ids are kept, in the server's order, so callers compare order as well as
        // content.
        return resp!!.result!!.list!!.map { it.book_id }
    }

    /** Opens the history from a host screen and waits for [count] rows. */
    private fun openHistory(count: Int): RecyclerView {
        val host = Robolectric.buildActivity(Activity::class.java).also { controllers.add(it) }.setup().get()
        // start only records an intent on the host, which is pulled back and built into the real
        // activity.
        HistoryActivity.start(host)
        val history = Robolectric.buildActivity(HistoryActivity::class.java, shadowOf(host).nextStartedActivity)
            .also { controllers.add(it) }.setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.mHistoryRv)
        TestSupport.idleUntil { rv.adapter!!.itemCount == count }
        return rv
    }

    @Test
    fun readBookShowsInHistoryAndLongPressDeletesItOnTheServer() {
        TestSupport.backend()                                               // the seed user read books 2 and 1
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })

        val rv = openHistory(2)
        var rows = rv.rows()
        // the server's order (latest read first) and the time each book was read
        assertEquals("Paths Through the Pine Valley", rows[0].findViewById<TextView>(R.id.mBookNameTv).text.toString())
        assertEquals("The Lighthouse Ledger", rows[1].findViewById<TextView>(R.id.mBookNameTv).text.toString())
        // 1700500000 seconds times 1000 gives the milliseconds Date expects. It is formatted with
        // the same pattern and China locale in the JVM's default time zone, which is what the row
        // is expected to show.
        assertEquals(SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(Date(1700500000L * 1000)),
            rows[1].findViewById<TextView>(R.id.mReadTimeTv).text.toString())

        // add to shelf from the row
        rows[0].findViewById<TextView>(R.id.tvDetail).performClick()
        // The button's label changes once the add succeeds, and waiting on it comes before the
        // ShelfManager check.
        TestSupport.idleUntil { rv.rows()[0].findViewById<TextView>(R.id.tvDetail).text == "已入书架" }
        assertTrue(ShelfManager.isBookOnShelf(2))

        // long press, confirm: gone from the list and from the server's history
        rv.rows()[0].performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Two waits follow: first the row leaves the list, then the server history drops book 2
        // and leaves [1]. serverHistory runs a fresh request each time the condition is checked.
        TestSupport.idleUntil { rv.adapter!!.itemCount == 1 }
        TestSupport.idleUntil { serverHistory() == listOf(1) }
    }

    @Test
    fun aBookReadComesFirstOnTheShelfAndInTheHistoryWithItsChapter() {
        TestSupport.backend()
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })
        // syncShelf pulls the seeded shelf, and waiting for book 3 makes sure it has landed before
        // reading reorders it.
        ShelfManager.syncShelf()                                            // the seed shelf: book 1, then book 3
        TestSupport.idleUntil { ShelfManager.isBookOnShelf(3) }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { controllers.add(it) }.setup().get()
        // The 2 matches the chapter whose title the history row must show below.
        ReadActivity.start(host, Books.Book().apply { book_id = 3 }, 2, "test")
        val read = Robolectric.buildActivity(ReadActivity::class.java, shadowOf(host).nextStartedActivity)
            .also { controllers.add(it) }.setup().get()
        // The shelf and history updates are checked only after the reader reports its content
        // loaded.
        TestSupport.idleUntil { read.readView.isLoaded() }

        var shelf: List<Books.Book>? = null
        ShelfManager.loadShelfAsync { shelf = it }
        TestSupport.idleUntil { shelf != null }
        // Book 3 moves in front of book 1, so reading a book puts it first on the shelf.
        assertEquals(listOf(3, 1), shelf!!.map { it.book_id })
        // The new read of book 3 comes before the seeded books 2 and 1.
        TestSupport.idleUntil { serverHistory() == listOf(3, 2, 1) }
        val row = openHistory(3).rows()[0]
        assertEquals("The Tea Garden Letters", row.findViewById<TextView>(R.id.mBookNameTv).text.toString())
        assertEquals("已读：Chapter 2 The Reply", row.findViewById<TextView>(R.id.tv_book_intro).text.toString())
        val today = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(Date())
        // Only the date part is compared, since the minute can change between the read and the
        // check.
        assertTrue(row.findViewById<TextView>(R.id.mReadTimeTv).text.startsWith(today))
    }
}
