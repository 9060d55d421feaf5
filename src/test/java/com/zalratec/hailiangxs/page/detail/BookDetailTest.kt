/*
 * Tests the book detail screen and its parts with a device login against the backend: the header
 * and recommendation rows, adding a book to the shelf and syncing it, a failed recommendation
 * change, writing a comment in MoreCommentActivity, and BookCatalogAdapter's status labels and
 * lock icons. Screens are launched from a plain host activity whose started intent builds the real
 * screen. Every controller is kept so that close can tear each one down after the test. Book ids 1
 * to 4 refer to books the backend seeds.
 */
package com.zalratec.hailiangxs.page.detail

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.rows
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BookCatalogs
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.UserShelfInfo
import com.zalratec.hailiangxs.cache.ShelfManager
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.detail.comment.WriteCommentDialog
import com.zalratec.hailiangxs.page.detail.moreComment.MoreCommentActivity
import com.zalratec.hailiangxs.utils.FileUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The book detail (seeded device user, shelf 1 and 3), its more-comments screen and the catalog's labels. */
@RunWith(AndroidJUnit4::class)
class BookDetailTest {
    /**
     * Holds every controller built here, hosts included, so close() can take each through pause,
     * stop and destroy.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun login() {
        TestSupport.backend()
        TestSupport.deviceLogin()
    }

    @After
    fun close() {
        controllers.forEach { it.pause().stop().destroy() }
    }

    /** The screen [launch] starts from a plain host activity. */
    private fun <T : Activity> started(type: Class<T>, launch: (Activity) -> Unit): T {
        val host = Robolectric.buildActivity(Activity::class.java).also { controllers.add(it) }.setup().get()
        launch(host)
        // setup() takes the screen through create, start and resume, using the intent the host
        // started.
        return Robolectric.buildActivity(type, shadowOf(host).nextStartedActivity).also { controllers.add(it) }.setup().get()
    }

    @Test
    fun detailShowsTheBookAndAddsItToTheShelf() {
        val detail = started(BookDetailActivity::class.java) { BookDetailActivity.start(it, 2, null) }
        // The name is set only once the detail has loaded.
        TestSupport.idleUntil { detail.header.tvBookName.text.isNotEmpty() }
        assertEquals("Paths Through the Pine Valley", detail.header.tvBookName.text.toString())
        assertEquals("R. Ellison", detail.header.tvBookAuthor.text.toString())
        val rv = detail.binding.inMainContainer.rvDetail
        // header, footer, the 2 and 3 books under their titles, the comment title, no-comment and more rows
        TestSupport.idleUntil { rv.adapter!!.itemCount == 12 }
        // Keeps the section titles from rows that have ct_cate; other rows answer null and are
        // dropped.
        val titles = rv.rows(20000).mapNotNull { it.findViewById<TextView>(R.id.ct_cate)?.text?.toString() }
        assertEquals(listOf("猜你喜欢", "看过这本书的人也在看"), titles)

        val join = detail.binding.inMainContainer.tvJoin
        assertEquals("加入书架", join.text.toString())
        // The tap updates the shelf and the button text at once, before any network answer.
        join.performClick()
        assertTrue(ShelfManager.isBookOnShelf(2))
        assertEquals("已入书架", join.text.toString())
        TestSupport.idleUntil { ShelfManager.pendingAddBooks.isEmpty() }      // synced: the server's shelf came back
        var listed: Books? = null
        // An empty UserShelfInfo gets back the server's shelf, which must now hold book 2 beside
        // the seeded 1 and 3. The ids are sorted because their order is not checked.
        BookApiClient.mainInstance.submitUserShelfBook(UserShelfInfo()).subscribe(object : ResponseObserver<Books>() {
            override fun onSuccess(t: Books) {
                listed = t
            }
        })
        TestSupport.idleUntil { listed != null }
        assertEquals(listOf(1, 2, 3), listed!!.rows.map { it.book_id }.sorted())
    }

    @Test
    fun aFailedGuessYouLikeChangeClosesTheLoading() {
        val detail = started(BookDetailActivity::class.java) { BookDetailActivity.start(it, 2, null) }
        val rv = detail.binding.inMainContainer.rvDetail
        TestSupport.idleUntil { rv.adapter!!.itemCount == 12 }
        val like = rv.rows(20000).first { it.findViewById<TextView>(R.id.ct_cate)?.text?.toString() == "猜你喜欢" }
        // The URL is swapped only around the click, so the request the click starts goes to a port
        // with no listener and fails. Requests after that go to the backend again.
        System.setProperty("backend.url", "http://127.0.0.1:1/")     // nothing listens there: the request fails
        like.findViewById<View>(R.id.vChangeData).performClick()
        System.setProperty("backend.url", TestSupport.backend(fresh = false).baseUrl())
        // The loading dialog the click opened must close after the failure.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading.isShowing)
        TestSupport.idleUntil { !loading.isShowing }
    }

    @Test
    fun writtenCommentAppearsInTheMoreCommentsList() {
        val more = started(MoreCommentActivity::class.java) { MoreCommentActivity.launch(it, 1) }
        val list = more.findViewById<RecyclerView>(R.id.mMoreCommentRv)
        TestSupport.idleUntil { list.adapter!!.itemCount == 6 }               // each section: its heading, 2 comments
        more.findViewById<View>(R.id.mBottomView).performClick()
        val dialog = ShadowDialog.getLatestDialog() as WriteCommentDialog
        dialog.findViewById<EditText>(R.id.mWriteCommentContentEt).setText("A quiet and steady read.")
        dialog.findViewById<View>(R.id.mWriteCommentSendTv).performClick()
        TestSupport.idleUntil { list.adapter!!.itemCount == 8 }               // it is hot (3) and the latest
        val rows = list.rows(20000)
        val headings = rows.mapNotNull { it.findViewById<TextView>(R.id.comment_detail_totalcount_tv)?.text?.toString() }
        // There are exactly two headings: hot first, then latest.
        assertEquals(listOf(more.getString(R.string.comment_hot), more.getString(R.string.comment_latest)), headings)
        val texts = rows.mapNotNull { it.findViewById<TextView>(R.id.notice_home_ui_item_content)?.text?.toString() }
        // Content rows 0 to 2 are the hot section's three comments, so index 3 is the first
        // comment of the latest section.
        assertEquals("A quiet and steady read.", texts[3])
    }

    @Test
    fun catalogTellsCachedFreeAndLockedChapters() {
        val context = Robolectric.buildActivity(Activity::class.java).also { controllers.add(it) }.setup().get()
        // Builds a fresh adapter for book 77 with one chapter per level, lays it out, and answers
        // each row's status text and lock icon visibility.
        fun labels(payType: Int, levels: List<Int>): List<Pair<String, Int>> {
            val adapter = BookCatalogAdapter(context, "")
            adapter.setBook(Books.Book().apply { book_id = 77; pay_type = payType })
            adapter.setData(levels.map { level -> BookCatalogs.BookCatalog().apply { chapter_level = level } })
            val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
            return list.rows(20000).map {
                it.findViewById<TextView>(R.id.tvCacheStatus).text.toString() to it.findViewById<ImageView>(R.id.mCatalogLockIv).visibility
            }
        }
        // Writes the file for chapter 1 of book 77, so the adapter finds that chapter cached.
        FileUtils.getChapterFile(77, 1).writeText("The first chapter, cached.")

        // With pay_type 0, the two rows differ only by the cached file.
        assertEquals(listOf("已缓存", "免费"), labels(0, listOf(0, 0)).map { it.first })
        // a paid book: the cached chapter is open, the other (not free) one is locked
        assertEquals(listOf("免费" to View.GONE, "" to View.VISIBLE), labels(2, listOf(0, 0)))
    }

    @Test
    fun paidChapterOfTheStandInIsLockedInTheDetailCatalog() {
        val detail = started(BookDetailActivity::class.java) { BookDetailActivity.start(it, 4, null) }
        val catalog = detail.binding.inChapterContainer.rvCatalog
        // Waits for both the header text and three catalog rows before reading the catalog.
        TestSupport.idleUntil { detail.header.tvBookName.text.isNotEmpty() && catalog.adapter!!.itemCount == 3 }
        // book 4: two free chapters, then chapter 3 of pay_type 2
        assertEquals(listOf("免费" to View.GONE, "免费" to View.GONE, "" to View.VISIBLE), catalog.rows(2000).map {
            it.findViewById<TextView>(R.id.tvCacheStatus).text.toString() to it.findViewById<ImageView>(R.id.mCatalogLockIv).visibility
        })
    }
}
