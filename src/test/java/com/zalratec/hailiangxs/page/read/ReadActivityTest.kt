/*
 * Exercises ReadActivity as another screen opens it: the start helper builds the intent on a host
 * activity, Robolectric builds the reader from that intent, and each test waits until the read
 * view reports a loaded page. The tests read readView.readPos as follows: the first value moves
 * with the chapter, the second with the page, and the third marks where the page's text ends in
 * the cached chapter file. Page counts come from the "current/total" pageInfo string. Every
 * controller built is kept in a list so that teardown closes it.
 */
package com.zalratec.hailiangxs.page.read

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.SPUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.rows
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.SpeakEvent
import com.zalratec.hailiangxs.cache.ChapterCacheManager
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.ReadSettings
import com.zalratec.hailiangxs.cache.ReadThemes
import com.zalratec.hailiangxs.dialog.BookCacheDialog
import com.zalratec.hailiangxs.dialog.BuyChapterDialog
import com.zalratec.hailiangxs.page.read.view.readview.PaperReadView
import com.zalratec.hailiangxs.page.read.view.readview.VerticalPaperReadView
import com.zalratec.hailiangxs.utils.FileUtils
import com.zalratec.hailiangxs.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The reader on the books of the backend stand-in, opened the way the app's screens open it. */
@RunWith(AndroidJUnit4::class)
class ReadActivityTest {
    /**
     * Kept in a list so that every activity, hosts and readers alike, is torn down after the test,
     * even when an assertion fails midway.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun backend() {
        TestSupport.backend()
        ReadSettings.getInstance().setFontSize(60)   // the stand-in's chapters are short: a few pages each
    }

    @After
    fun close() {
        // A test that destroys a controller itself first removes it from this list, so it is not
        // taken through the lifecycle a second time.
        controllers.forEach { it.pause().stop().destroy() }
    }

    /**
     * Only the id is filled in, and the tests depend on nothing else about the book.
     */
    private fun book(id: Int) = Books.Book().apply { book_id = id }

    /** Opens [book] through ReadActivity.start (at [chapter], or where it was last read) and waits for the page. */
    private fun open(book: Books.Book, chapter: Int?): ActivityController<ReadActivity> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { controllers.add(it) }.setup().get()
        // A null chapter selects the overload without a chapter, which reopens where the book was
        // last read. Both overloads get the same "test" string.
        if (chapter == null) ReadActivity.start(host, book, "test") else ReadActivity.start(host, book, chapter, "test")
        // The intent the host started is replayed into a new ReadActivity, so its extras are
        // exactly what start() put there.
        val read = Robolectric.buildActivity(ReadActivity::class.java, shadowOf(host).nextStartedActivity)
        // Added before setup(), so an activity that fails during setup is still torn down.
        controllers.add(read)
        read.setup()
        // Positions and page info are read only after the read view reports itself loaded.
        TestSupport.idleUntil { read.get().readView.isLoaded() }
        return read
    }

    /**
     * The number after the slash is the chapter's page count: "2/5" gives 5.
     */
    private fun pages(read: ReadActivity) = read.readView.readEngine.pageInfo.substringAfter("/").toInt()

    private fun tap(read: ReadActivity, x: Float, y: Float) {
        // A down and an up at the same point, with no move between them, make a tap rather than a
        // drag.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            read.readView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        // A tap can load the next chapter, so each tap waits until the view is loaded again.
        TestSupport.idleUntil { read.readView.isLoaded() }
    }

    /** A tap on the lower third of the (default, up and down) read view: the next page. */
    private fun forward(read: ReadActivity) = tap(read, 100f, ScreenUtils.getScreenHeight() * 0.9f)

    @Test
    fun opensAtTheChapterTurnsIntoTheNextAndShowsTheMenu() {
        val read = open(book(1), 1).get()
        assertTrue(read.readView is VerticalPaperReadView)
        assertEquals("Chapter 1 The Logbook", read.readView.headLine)
        val first = read.readView.readPos
        // Opened at chapter 1 with no earlier position, the reader starts at chapter 1, page 0.
        assertEquals(listOf(1, 0), first.take(2))
        val text = FileUtils.readTextFile(ChapterCacheManager.getInstance().getChapterFile(1, 1).path)
        // The third position value serves as the end offset of the first page's text in the cached
        // chapter file, so the chapter's opening line must lie within it.
        assertTrue(text.substring(0, first[2]).startsWith("The storm had passed by morning"))

        forward(read)
        // One forward tap moves from the first page to the second. The total is read from the same
        // string, so only the current page is really checked.
        assertEquals("2/${pages(read)}", read.readView.readEngine.pageInfo)
        // Turning until the chapter number changes crosses into the next chapter by page turns
        // alone, and the turns land on page 0 of chapter 2.
        while (read.readView.readPos[0] == 1) forward(read)
        assertArrayEquals(intArrayOf(2, 0), read.readView.readPos.copyOf(2))
        assertTrue(read.readView.headLine.startsWith("Chapter 2"))

        // A tap at mid-height is in neither the upper nor the lower region, and it opens the menu
        // instead of turning the page.
        tap(read, 100f, ScreenUtils.getScreenHeight() * 0.5f)
        assertEquals(View.VISIBLE, read.findViewById<View>(R.id.llMenu).visibility)
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")   // a short screen: the stand-in's chapter is one page at 30 px
    fun aBiggerFontFromTheMenuLaysThePagesOutAgain() {
        // STYLE_3 makes the reader use PaperReadView, as the assertion below checks.
        CacheStore.setFlipStyle(CacheStore.STYLE_3)
        ReadSettings.getInstance().setFontSize(30)
        val read = open(book(1), 1).get()
        assertTrue(read.readView is PaperReadView)
        val before = pages(read)
        // Each press of the plus button lays the chapter out again, and after five presses the
        // page count must be higher.
        repeat(5) { read.findViewById<View>(R.id.ivFontPlus).performClick() }
        assertTrue("$before -> ${pages(read)}", pages(read) > before)
        // The new layouts keep the reader at chapter 1, page 0.
        assertArrayEquals(intArrayOf(1, 0), read.readView.readPos.copyOf(2))
    }

    @Test
    fun reopeningReturnsToTheSavedPosition() {
        val first = open(book(1), null)
        forward(first.get())
        forward(first.get())
        val pos = first.get().readView.readPos
        // The two turns must have moved the reader off the first page, or else the reopen check
        // below would pass with the default position.
        assertTrue(pos[1] > 0 || pos[0] > 1)
        // The reader goes through its whole lifecycle before it is reopened, so the position must
        // outlive the destroyed activity.
        first.pause().stop().destroy()
        controllers.remove(first)

        // The whole array must match, text offset included.
        assertArrayEquals(pos, open(book(1), null).get().readView.readPos)
    }

    @Test
    fun leavingTheReaderDropsTheListenScreensTimer() {
        val read = open(book(1), 1)
        // The read view takes the second value of SpeakEvent(4, 5) as its remaining speaking time,
        // as leftSpeakingTime shows.
        EventBus.getDefault().post(SpeakEvent(4, 5))
        assertEquals(5, read.get().readView.leftSpeakingTime)
        read.pause().stop().destroy()
        controllers.remove(read)
        val receivers = shadowOf(ApplicationProvider.getApplicationContext<Application>()).registeredReceivers
        // Once the reader is destroyed, no receiver for the once-a-minute time-tick broadcast
        // stays registered on the application.
        assertTrue(receivers.none { it.intentFilter.hasAction(Intent.ACTION_TIME_TICK) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the page's pixels
    fun theMenusNightSwitchGivesADarkPageWithReadableText() {
        val read = open(book(1), 1).get()
        // The night switch stores night mode in CacheStore and redraws the current page.
        read.findViewById<View>(R.id.tvNight).performClick()
        assertTrue(CacheStore.isNightMode())
        val page = read.readView.readEngine.curBitmap
        // The page's corner pixel must equal that of the night version of the current theme's
        // background bitmap.
        assertEquals(ReadThemes.createThemeBitmap(ReadSettings.getInstance().readTheme, true).getPixel(0, 0), page.getPixel(0, 0))
        val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
        assertTrue(pixels.maxOf { Color.red(it) } >= 0x80)   // the text: light on the dark page
    }

    @Test
    fun aPaidChapterOpensThePurchaseDialogAndStaysLocked() {
        // Opening book 4 at chapter 3 shows the purchase dialog straight away, instead of the
        // chapter text.
        val read = open(book(4), 3).get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is BuyChapterDialog && dialog.isShowing)
        assertEquals(0, read.readView.readPos[2])                      // no text on the page

        dialog.findViewById<View>(R.id.tvSure).performClick()             // the billing stand-in answers unpaid
        // The toast is taken as the sign that the purchase call has answered.
        TestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        assertTrue(dialog.isShowing)
        // No chapter file is written, so the chapter remains locked.
        assertNull(ChapterCacheManager.getInstance().getChapterFile(4, 3))
    }

    @Test
    fun theCacheDialogCachesTheBook() {
        val read = open(book(2), 1).get()
        // Chapter 3 of book 2 is not cached before the dialog is used, so the non-null check
        // further down shows that the dialog's task fetched it.
        assertNull(ChapterCacheManager.getInstance().getChapterFile(2, 3))
        read.findViewById<View>(R.id.ivCache).performClick()
        val dialog = ShadowDialog.getLatestDialog() as BookCacheDialog
        val list = dialog.findViewById<RecyclerView>(R.id.cacheRecyclerView)
        // The dialog's options arrive after it opens, so the test waits until the adapter has
        // items before clicking one.
        TestSupport.idleUntil { list.adapter!!.itemCount > 0 }
        list.rows(1920)[0].performClick()   // the whole book

        TestSupport.idleUntil { ChapterCacheManager.getInstance().getChapterFile(2, 3) != null }
        // The test waits until the "cacheTask" preference is false, and only then checks that the
        // dialog has closed.
        TestSupport.idleUntil { !SPUtils.getInstance().getBoolean("cacheTask") }
        assertFalse(dialog.isShowing)
    }
}
