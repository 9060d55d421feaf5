package com.zalratec.hailiangxs.page.read

import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.BookBean
import com.zalratec.hailiangxs.cache.ReadSettings
import com.zalratec.hailiangxs.page.read.core.engine.ReadEngine
import com.zalratec.hailiangxs.page.read.listener.PageTurnListener
import com.zalratec.hailiangxs.page.read.view.readview.PaperReadView
import com.zalratec.hailiangxs.utils.ScreenUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The reader's engine on book 1 of the backend stand-in: layout into pages, paging, relayout. */
@RunWith(AndroidJUnit4::class)
class ReadEngineTest {
    private val errors = mutableListOf<Int>()

    private val listener = object : PageTurnListener {
        override fun onLoadStart() {}
        override fun onLoadFinish() {}
        override fun onLoadError(errCode: Int) { errors.add(errCode) }
        override fun onTouchDown() {}
        override fun onTouchWhileLoading() {}
        override fun onTouchWhileHidden() {}
        override fun showPageInfo(info: String) {}
        override fun cancelTurn() {}
        override fun turnPage(forward: Boolean) {}
    }

    private fun open(fontSize: Int): ReadEngine {
        TestSupport.backend()
        ReadSettings.getInstance().setFontSize(fontSize)
        val engine = ReadEngine(BookBean().apply { book_id = 1 }, listener)
        var loaded: Boolean? = null
        engine.loadChapter(1, 0, { loaded = it }, false, false)
        TestSupport.idleUntil { loaded != null }
        assertEquals(true, loaded)
        return engine
    }

    private fun pages(engine: ReadEngine) = engine.pageInfo.substringAfter("/").toInt()

    @Test
    fun firstPageHoldsTheChapterStartAndTurnsIntoTheNextChapter() {
        val engine = open(60)
        assertTrue(engine.isPageLoaded)
        assertEquals("Chapter 1 The Logbook", engine.chapterTitle)
        val first = engine.position
        assertEquals(listOf(1, 0), first.take(2))
        assertTrue(first[2] > 0)
        assertTrue(pages(engine) >= 2)
        assertEquals("1/${pages(engine)}", engine.pageInfo)

        var code = -1
        engine.scrollPage(true) { code = it }
        assertEquals(0, code)
        assertEquals("2/${pages(engine)}", engine.pageInfo)
        assertEquals(1, engine.position[0])
        assertTrue(engine.position[1] >= first[2])

        repeat(pages(engine) - 2) { engine.scrollPage(true) {} }
        assertEquals("${pages(engine)}/${pages(engine)}", engine.pageInfo)
        code = -1
        engine.scrollPage(true) { code = it }
        TestSupport.idleUntil { code != -1 }
        assertEquals(0, code)
        assertEquals(2, engine.position[0])
        assertEquals(0, engine.position[1])
        assertEquals("1/${pages(engine)}", engine.pageInfo)
        assertTrue(engine.chapterTitle!!.startsWith("Chapter 2"))

        code = -1
        engine.scrollPage(false) { code = it }
        TestSupport.idleUntil { code != -1 }
        assertEquals(1, engine.position[0])
        assertTrue(engine.pageInfo.startsWith("${pages(engine)}/"))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun aBiggerFontLaysTheChapterIntoMorePages() {
        val engine = open(30)
        val before = pages(engine)
        ReadSettings.getInstance().setFontSize(60)
        var done = false
        engine.relayout { done = it }
        assertTrue(done)
        assertTrue("$before -> ${pages(engine)}", pages(engine) > before)
        assertArrayEquals(intArrayOf(1, 0), engine.position.copyOf(2))
    }

    @Test
    fun aTapOnTheRightOfALoadedPageTurnsIt() {
        TestSupport.backend()
        ReadSettings.getInstance().setFontSize(60)
        val view = PaperReadView(ApplicationProvider.getApplicationContext(), BookBean().apply { book_id = 1 }, listener)
        view.seekTo(1, intArrayOf(0, 0))
        TestSupport.idleUntil { view.isLoaded() }
        val x = ScreenUtils.getScreenWidth() * 0.9f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 100f, 0))
        }
        assertEquals("2/${pages(view.readEngine)}", view.readEngine.pageInfo)
    }
}
