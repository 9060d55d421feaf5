/*
 * Checks the shelf tab of MainActivity and the shelf editor, with each test logging the device
 * user in first. serverShelf fetches the server's shelf through submitUserShelfBook with an empty
 * UserShelfInfo, and shelfIds reads the app's in-memory shelf. Both sort their ids, so the two
 * compare directly and ignore order. One test adds book 2 locally and expects it in the grid, in
 * memory and on the server, along with the marquee text. The other deletes one picked book, then
 * all the remaining ones, through the editor.
 */
package com.zalratec.hailiangxs.page.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.rows
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.UserShelfInfo
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.commonViews.MarqueeView
import com.zalratec.hailiangxs.constants.BookStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.bookshelfedit.BookshelfEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The shelf tab (the seeded device user's shelf on the stand-in) and the shelf editor. */
@RunWith(AndroidJUnit4::class)
class ShelfTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    /**
     * Runs before every test, so each one starts the backend and logs in the device user before
     * anything else.
     */
    @Before
    fun login() {
        TestSupport.backend()
        TestSupport.deviceLogin()
    }

    @After
    fun close() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    private fun serverShelf(): List<Int> {
        var listed: Books? = null
        // An empty UserShelfInfo is submitted and the answer is read as the shelf listing; sorting
        // the ids makes order irrelevant.
        BookApiClient.mainInstance.submitUserShelfBook(UserShelfInfo()).subscribe(object : ResponseObserver<Books>() {
            override fun onSuccess(t: Books) {
                listed = t
            }
        })
        TestSupport.idleUntil { listed != null }
        return listed!!.rows.map { it.book_id }.sorted()
    }

    /**
     * Sorted like serverShelf so the two lists compare directly.
     */
    private fun shelfIds() = XsApp.getInstance().shelfBooks.map { it.book_id }.sorted()

    private fun openShelf(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { controllers.add(it) }.setup().get()
        return main
    }

    @Test
    fun tabListsTheShelfAndShowsTheMarquee() {
        // Inserting with STATE_ADD before the tab opens puts book 2 on this device's shelf only.
        // The tab is then expected to send it up, which serverShelf confirms.
        BookStore.insertBooks(listOf(Books.Book().apply { book_id = 2 }), BookStore.STATE_ADD)   // added here
        val main = openShelf()
        val grid = main.findViewById<RecyclerView>(R.id.rv_shujia)
        TestSupport.idleUntil { grid.adapter!!.itemCount == 3 }                     // the seeded 1, 3 and the new 2
        assertEquals(listOf(1, 2, 3), shelfIds())
        assertEquals(listOf(1, 2, 3), serverShelf())
        // Passes only if Book equality matches on book_id, since a bare Book carrying only the id
        // is looked up.
        assertTrue(XsApp.getInstance().shelfBooks.contains(Books.Book().apply { book_id = 2 }))
        val titles = (0 until 3).map { grid.rows(1920)[it].findViewById<TextView>(R.id.tv_book_title).text.toString() }
        assertTrue(titles.all { it.isNotEmpty() })

        val marquee = main.findViewById<MarqueeView>(R.id.marqueeView)
        TestSupport.idleUntil { marquee.childCount > 0 }
        assertEquals("A new chapter of The Lighthouse Ledger is out", (marquee.currentView as TextView).text.toString())
    }

    @Test
    fun editorDeletesPickedBooksHereAndOnTheServer() {
        val main = openShelf()
        val grid = main.findViewById<RecyclerView>(R.id.rv_shujia)
        TestSupport.idleUntil { grid.adapter!!.itemCount == 2 }
        // A long press on a cell must start BookshelfEditActivity, whose intent is checked and
        // then built.
        grid.rows(1920)[0].performLongClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BookshelfEditActivity::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(BookshelfEditActivity::class.java, intent).also { controllers.add(it) }.setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.rv_edit)

        // The first editor row is taken to be shelfBooks[0], so its id is read from memory rather
        // than from the view.
        val picked = XsApp.getInstance().shelfBooks[0].book_id
        list.rows(1920)[0].performClick()
        edit.findViewById<View>(R.id.tv_delete).performClick()
        TestSupport.idleUntil { !ShelfManager.isBookOnShelf(picked) }
        // With the seeded shelf of books 1 and 3, whichever is picked the other stays; for
        // example, picking 1 leaves [3].
        val left = listOf(1, 3).filter { it != picked }
        assertEquals(left, serverShelf())
        assertEquals(left, shelfIds())
        TestSupport.idleUntil { grid.adapter!!.itemCount == 1 }

        // Select-all now covers the single book left, so the delete label's count reads 1.
        edit.findViewById<View>(R.id.tv_select_all).performClick()
        assertEquals("删除(1)", edit.findViewById<TextView>(R.id.tv_delete).text.toString())
        edit.findViewById<View>(R.id.tv_delete).performClick()
        TestSupport.idleUntil { edit.isFinishing }                                 // nothing left to edit
        assertEquals(emptyList<Int>(), serverShelf())
        assertTrue(ShelfManager.isShelfEmpty)
    }
}
