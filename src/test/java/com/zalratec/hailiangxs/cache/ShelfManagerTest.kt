/*
 * Checks ShelfManager's rules over books written straight into BookStore: negative ids for local
 * books, which adds and deletes stay pending for a sync, and the order loadShelfAsync returns,
 * with shelf recommendations appended. Books are seeded either in STATE_ADD, where they count as
 * pending adds, or in STATE_SYNCED. The signed-in state comes from CacheStore.setUserToken.
 * loadShelf turns the asynchronous callback into a plain value by idling until the callback has
 * run.
 */
package com.zalratec.hailiangxs.cache

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.constants.BookStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The shelf's rules: local ids, pending adds and deletes, order, and the shelf recommendations. */
@RunWith(AndroidJUnit4::class)
class ShelfManagerTest {

    /**
     * read_time and last_uptime are the two keys the shelf sorts by; CacheStore.setBookSortType
     * picks which one applies.
     */
    private fun book(id: Int, readTime: Long = 0, uptime: Long = 0) = Books.Book().apply {
        book_id = id; book_name = "b$id"; read_time = readTime; last_uptime = uptime
    }

    private fun loadShelf(): List<Books.Book> {
        var shelf: List<Books.Book>? = null
        ShelfManager.loadShelfAsync { shelf = it }
        // The callback is not guaranteed to run before loadShelfAsync returns, so the result is
        // read only after idleUntil sees it set.
        TestSupport.idleUntil { shelf != null }
        return shelf!!
    }

    @Test
    fun localBooksTakeNegativeIds() {
        // With no local book the next id is -1. Once -1 is taken it becomes -2, and the positive
        // server id 5 has no effect.
        assertEquals(-1, ShelfManager.nextLocalId)
        BookStore.insertBooks(listOf(book(5), book(-1)), BookStore.STATE_ADD)
        assertEquals(-2, ShelfManager.nextLocalId)
    }

    @Test
    fun deletesArePendingOnlyForSignedInServerBooks() {
        BookStore.insertBooks(listOf(book(5), book(6), book(-1)), BookStore.STATE_ADD)
        // All three STATE_ADD books count as pending adds, the local id -1 included.
        assertEquals(3, ShelfManager.pendingAddBooks.size)

        ShelfManager.deleteBook(5)                       // not signed in: gone at once
        assertFalse(ShelfManager.isBookOnShelf(5))
        assertTrue(ShelfManager.pendingDeleteBooks.isEmpty())

        CacheStore.setUserToken("t")
        ShelfManager.deleteBook(6)                       // signed in: kept until the sync
        assertFalse(ShelfManager.isBookOnShelf(6))
        assertEquals(listOf(6), ShelfManager.pendingDeleteBooks.map { it.book_id })
        ShelfManager.deleteBook(-1)                      // a local book never waits
        assertEquals(listOf(6), ShelfManager.pendingDeleteBooks.map { it.book_id })
        // Book 6 is off the shelf even though its delete is still pending, so the shelf counts as
        // empty.
        assertTrue(ShelfManager.isShelfEmpty)
    }

    @Test
    fun addBookWritesTheBookToTheShelf() {                 // as a download starts: the book stays
        ShelfManager.addBook(book(5))
        assertTrue(ShelfManager.isBookOnShelf(5))
        assertEquals(listOf(5), ShelfManager.pendingAddBooks.map { it.book_id })
    }

    @Test
    fun shelfIsSortedAndAppendsOnlyRecommendationsNotOnIt() {
        BookStore.insertBooks(listOf(book(1, readTime = 30, uptime = 1), book(2, readTime = 10, uptime = 3),
            book(3, readTime = 20, uptime = 2)), BookStore.STATE_SYNCED)
        val onShelf = Books.ShuJiaRecommendBook().apply { book_id = 2 }
        val extra = Books.ShuJiaRecommendBook().apply { book_id = 9 }
        CacheStore.saveShujiaRecommend(listOf(onShelf, extra))

        // Read times 30, 20 and 10 give the order 1, 3, 2. Recommendation 2 is already on the
        // shelf and is dropped, while 9 is appended.
        assertEquals(listOf(1, 3, 2, 9), loadShelf().map { it.book_id })   // by read time
        // Loading the shelf also rewrites the stored recommendations, leaving only 9.
        assertEquals(listOf(9), CacheStore.getShujiaRecommend().map { it.book_id })
        CacheStore.setBookSortType(2)
        // Sort type 2 orders by last_uptime 3, 2, 1, which gives 2, 3, 1, with 9 still last.
        assertEquals(listOf(2, 3, 1, 9), loadShelf().map { it.book_id })   // by update time
    }
}
