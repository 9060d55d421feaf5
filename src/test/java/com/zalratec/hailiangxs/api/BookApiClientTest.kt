package com.zalratec.hailiangxs.api

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.LoginResp
import com.zalratec.hailiangxs.bean.UserShelfInfo
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.constants.BookStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rx.Observable

/** The client against the backend stand-in, and the observer's outcome hooks. */
@RunWith(AndroidJUnit4::class)
class BookApiClientTest {

    @Test
    fun shelfSyncStoresTheBookOnTheServerAndListsIt() {
        TestSupport.backend()
        var login: LoginResp? = null
        BookApiClient.mainInstance.login(HashMap()).subscribe(object : ResponseObserver<LoginResp>() {
            override fun onSuccess(t: LoginResp) {
                login = t
            }
        })
        TestSupport.idleUntil { login != null }
        UserSession.saveLoginBean(login!!.result)
        assertTrue(UserSession.isLoggedIn())

        BookStore.insertBooks(listOf(Books.Book().apply { book_id = 3 }), BookStore.STATE_ADD)
        ShelfManager.syncShelf()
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

    @Test
    fun observerTellsSuccessFailureAndErrors() {
        val seen = mutableListOf<String>()
        fun observer() = object : ResponseObserver<BaseBean>() {
            override fun onSuccess(t: BaseBean) { seen.add("success ${t.code}") }
            override fun onFailure(message: String?) { seen.add("failure $message") }
            override fun onFinish(success: Boolean, t: BaseBean?, e: Throwable?) { seen.add("finish $success") }
        }
        Observable.just(BaseBean().apply { code = 10000 }).subscribe(observer())
        Observable.just(BaseBean().apply { code = 10003; message = "please log in" }).subscribe(observer())
        Observable.error<BaseBean>(RuntimeException("offline")).subscribe(observer())
        assertEquals(listOf("success 10000", "finish true", "failure please log in", "finish false",
            "failure offline", "finish false"), seen)
    }
}
