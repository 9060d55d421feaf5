/*
 * Checks one round trip against the local backend. After a device login, a book with id 3 is
 * stored as a pending add and pushed by syncShelf, and the test waits until no add is pending and
 * the shelf reports the book. It then fetches the user's shelf list and expects that book back
 * with a non-empty name.
 */
package com.zalratec.hailiangxs.api

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.UserShelfInfo
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.constants.BookStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The client against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class BookApiClientTest {

    @Test
    fun shelfSyncStoresTheBookOnTheServerAndListsIt() {
        TestSupport.backend()
        TestSupport.deviceLogin()
        assertTrue(UserSession.isLoggedIn())

        BookStore.insertBooks(listOf(Books.Book().apply { book_id = 3 }), BookStore.STATE_ADD)
        ShelfManager.syncShelf()
        // idleUntil throws "timed out" after 10 s if the pending add never clears.
        TestSupport.idleUntil { ShelfManager.pendingAddBooks.isEmpty() }
        assertTrue(ShelfManager.isBookOnShelf(3))

        var listed: Books? = null
        BookApiClient.mainInstance.submitUserShelfBook(UserShelfInfo()).subscribe(object : ResponseObserver<Books>() {
            override fun onSuccess(t: Books) {
                listed = t
            }
        })
        TestSupport.idleUntil { listed != null }
        val book = listed!!.rows.first { it.book_id == 3 }
        assertTrue(book.book_name.isNotEmpty())
    }
}
