/*
 * Drives PaperReadView and VerticalPaperReadView directly, with no activity, by feeding them
 * MotionEvents and checking the engine's "current/total" page info and the views' scroll offsets.
 * A PageTurnListener whose callbacks all do nothing satisfies the constructors, so the tests see
 * only the state that the view and its engine keep. Each view is positioned with seekTo(1, [0, 0])
 * and touched only once it is loaded.
 */
package com.zalratec.hailiangxs.page.read

import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.BookBean
import com.zalratec.hailiangxs.cache.ReadSettings
import com.zalratec.hailiangxs.page.read.core.engine.ReadEngine
import com.zalratec.hailiangxs.page.read.listener.PageTurnListener
import com.zalratec.hailiangxs.page.read.view.readview.BaseReadView
import com.zalratec.hailiangxs.page.read.view.readview.PaperReadView
import com.zalratec.hailiangxs.page.read.view.readview.VerticalPaperReadView
import com.zalratec.hailiangxs.utils.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The reader's engine on book 1 of the backend stand-in: a tap or a swipe turns the page. */
@RunWith(AndroidJUnit4::class)
class ReadEngineTest {
    private val listener = object : PageTurnListener {
        override fun onLoadStart() {}
        override fun onLoadFinish() {}
        override fun onLoadError(errCode: Int) {}
        override fun onTouchDown() {}
        override fun onTouchWhileLoading() {}
        override fun onTouchWhileHidden() {}
        override fun showPageInfo(info: String) {}
        override fun onCenterTap() {}
        override fun turnPage(forward: Boolean) {}
    }

    /**
     * The total is the number after the slash: "2/7" gives 7. Comparing against "2/total"
     * therefore checks only the current page.
     */
    private fun pages(engine: ReadEngine) = engine.pageInfo.substringAfter("/").toInt()

    @Test
    fun aTapOnTheRightOfALoadedPageTurnsIt() {
        TestSupport.backend()
        ReadSettings.getInstance().setFontSize(60)
        // The view is built on the application context and never attached to a window, yet it
        // still loads its pages and takes touch events.
        val view = PaperReadView(ApplicationProvider.getApplicationContext(), BookBean().apply { book_id = 1 }, listener)
        view.seekTo(1, intArrayOf(0, 0))
        TestSupport.idleUntil { view.isLoaded() }
        // At 90% of the screen width the tap lands in the right-hand region, and a tap there turns
        // forward in the horizontal view.
        val x = ScreenUtils.getScreenWidth() * 0.9f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
        }
        // One tap on the first page leaves the engine on page 2.
        assertEquals("2/${pages(view.readEngine)}", view.readEngine.pageInfo)
    }

    /** Swipes [view] from (x, y) by (dx, dy), releasing where the 30px threshold was crossed; the moving edge halfway. */
    private fun swipe(view: BaseReadView, edge: () -> Float, x: Float, y: Float, dx: Float, dy: Float): Float {
        // Each swipe starts from a page that has been freshly seeked and loaded, so both views
        // begin in the same place.
        view.seekTo(1, intArrayOf(0, 0))
        TestSupport.idleUntil { view.isLoaded() }
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // The move and the up share one point, so the whole distance is covered in a single step
        // and the finger lifts without pausing.
        for (action in listOf(MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y + dy, 0))
        }
        // 350 ms of main-looper time lets the slide advance. computeScroll is then called by hand,
        // because a view with no window is never drawn and so never calls it itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        view.computeScroll()
        return edge()
    }

    @Test
    fun aQuickForwardSwipeSlidesThePageLeftOrUp() {
        TestSupport.backend()
        ReadSettings.getInstance().setFontSize(60)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Anonymous subclasses give the test a function that reads offsetX, and on the vertical
        // view offsetY.
        val across = object : PaperReadView(context, BookBean().apply { book_id = 1 }, listener) { fun edge() = offsetX }
        val down = object : VerticalPaperReadView(context, BookBean().apply { book_id = 1 }, listener) { fun edge() = offsetY }
        // For the horizontal view, the swipe starts near the right edge and moves 40 px to the
        // left.
        val edgeX = swipe(across, across::edge, ScreenUtils.getScreenWidth() * 0.9f, 100f, -40f, 0f)
        // For the vertical view, the swipe starts near the bottom and moves 40 px up.
        val edgeY = swipe(down, down::edge, 100f, ScreenUtils.getScreenHeight() * 0.9f, 0f, -40f)
        // Both offsets must be negative, so the page slid left in one view and up in the other.
        // Both values appear in the failure message.
        assertTrue("$edgeX, $edgeY", edgeX < 0 && edgeY < 0)
        // Only the horizontal swipe's page turn is checked in the engine.
        assertEquals("2/${pages(across.readEngine)}", across.readEngine.pageInfo)
    }
}
