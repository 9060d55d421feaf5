package com.zalratec.hailiangxs.page.read.core.engine

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.blankj.utilcode.util.SPUtils
import app.page.callback.PageCallback
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BookBean
import com.zalratec.hailiangxs.bean.BookCatalogs
import com.zalratec.hailiangxs.bean.BookChapterBean
import com.zalratec.hailiangxs.bean.BuyChapterBean
import com.zalratec.hailiangxs.bean.ReadEvent
import com.zalratec.hailiangxs.cache.ChapterCacheManager
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.ReadSettings
import com.zalratec.hailiangxs.cache.ReadThemes
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.read.listener.PageTurnListener
import com.zalratec.hailiangxs.page.read.view.readview.BaseReadView
import com.zalratec.hailiangxs.utils.FileUtils
import com.zalratec.hailiangxs.utils.MainThreadHandler
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus

/**
 * The reader's engine. It loads a book's chapters (numbered from 1; catalog and text from the cache files, else
 * the backend), lays each chapter out into screen-sized pages with the reader settings and draws the pages into
 * bitmaps. It keeps the current chapter and page, and the chapters either side once fetched. A chapter behind the
 * purchase check ([needsPay]) is laid out without its text, and the listener hears [ERR_PAY] when it opens.
 */
class ReadEngine(private val book: BookBean, private val listener: PageTurnListener) {

    companion object {
        /** The chapter could not be had. */
        const val ERR_LOAD = 1
        /** The chapter must be bought first. */
        const val ERR_PAY = 2
        /** There is no chapter further that way. */
        const val ERR_END = 3
    }

    /**
     * A locked chapter keeps no text; its text is "".
     */
    private class Chapter(val title: String, val text: String, val locked: Boolean) {
        var pages: List<Page> = emptyList()
    }

    /** One page of a chapter: its text from [start] until [end], as lines (start, end, 1 = a paragraph's first). */
    inner class Page(val chapter: Int, val index: Int, val start: Int, val end: Int, internal val lines: List<IntArray>) {
        private var bitmap: Bitmap? = null

        /**
         * Drawn the first time it is asked for, then kept until clear(). trim and the appearance
         * setters call clear().
         */
        fun getBitmap(): Bitmap = bitmap ?: draw(this).also { bitmap = it }

        internal fun clear() {
            bitmap = null
        }
    }

    /** Kept for the view; pages are laid out the same either way. */
    var scrollMode = false
    var pageReadyListener: BaseReadView.PageReadyCallback? = null

    private val chapters = HashMap<Int, Chapter>()
    private var catalog: List<BookCatalogs.BookCatalog> = emptyList()
    /**
     * chapter is 1-based; index is 0-based into that chapter's pages.
     */
    private var chapter = 1
    private var index = 0
    /**
     * Set while a fetch is outstanding. isPageLoaded is false during that time.
     */
    private var loading = false

    private val width = ScreenUtils.getScreenWidth()
    private val height = ScreenUtils.getScreenHeight()
    /**
     * For example, a 1080px-wide screen gives a 54px margin on every side.
     */
    private val margin = width / 20f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fontSize = 0f
    private var lineHeight = 0f
    private var background: Bitmap? = ReadThemes.createThemeBitmap(ReadSettings.getInstance().readTheme, true)
    private var blank: Bitmap? = null
    private var battery = 100
    private var textColor = 0xFF333333.toInt()
    private var titleColor = 0xFF333333.toInt()
    private var tts: TextToSpeech? = null
    private var speaking = false

    // ------------------------------------------------------------------ state

    /** The bitmap the view shows after a change: the current page (held in both of its slots, so it shows it
     * whichever slot the last turn left on screen). */
    val curBitmap: Bitmap get() = curPageBitmap
    val nextBitmap: Bitmap get() = curPageBitmap

    val curPageBitmap: Bitmap get() = current()?.getBitmap() ?: blank()
    val nextPageBitmap: Bitmap get() = neighbour(true)?.getBitmap() ?: blank()
    val prevPageBitmap: Bitmap get() = neighbour(false)?.getBitmap() ?: blank()

    val isPageLoaded: Boolean get() = !loading && current() != null
    val chapterTitle: String? get() = chapters[chapter]?.title

    /** [chapter, where the current page's text starts, where it ends] (offsets in the chapter's text). */
    val position: IntArray get() = current().let { intArrayOf(chapter, it?.start ?: 0, it?.end ?: 0) }

    /** "page/pages" of the current chapter. */
    val pageInfo: String get() = current()?.let { info(it) } ?: ""

    /**
     * Also true when the next chapter exists in the catalog but has not been fetched yet. With an
     * empty catalog, only pages in memory count.
     */
    fun hasNextPage() = neighbour(true) != null || chapter < catalog.size

    /**
     * Does not check that the previous chapter has been fetched.
     */
    fun hasPrevPage() = index > 0 || chapter > 1

    /** 1 would mark a place on the page that takes its own taps; these pages have none, so every tap is 0. */
    fun getTapArea(x: Float, y: Float) = 0

    // ------------------------------------------------------------------ loading and paging

    /**
     * Opens [chapter] at the page holding text offset [pos] (its last page when [toEnd]); [notify] tells the
     * listener of the load's start and finish. [callback] gets whether the chapter could be had.
     */
    fun loadChapter(chapter: Int, pos: Int, callback: (Boolean) -> Unit, toEnd: Boolean, notify: Boolean) {
        // fetch may call back before it returns (memory or a cache file). In that case loading is
        // already false again when loadChapter returns.
        loading = true
        if (notify) listener.onLoadStart()
        fetch(chapter) { c ->
            loading = false
            if (c != null) {
                this.chapter = chapter
                // Turning back into a chapter opens its last page. layout always makes at least
                // one page, so size - 1 is never below 0.
                index = if (toEnd) c.pages.size - 1 else indexAt(c, pos)
                trim()
                // Reported each time a locked chapter is opened, including by a page turn.
                if (c.locked) listener.onLoadError(ERR_PAY)
                // The chapters on either side are fetched ahead. Chapter 0, and any chapter past
                // the catalog, come back null without a request.
                fetch(chapter + 1) {}
                fetch(chapter - 1) {}
            }
            callback(c != null)
            if (notify) listener.onLoadFinish()
            pageReadyListener?.onPageReady()
        }
    }

    /** Turns one page, into the next or previous chapter at its edges; [callback] gets 0 or an ERR_ code. */
    fun scrollPage(forward: Boolean, callback: (Int) -> Unit) {
        // With no current chapter in memory, the turn fails with ERR_LOAD.
        val pages = chapters[chapter]?.pages ?: return callback(ERR_LOAD)
        val i = index + if (forward) 1 else -1
        if (i in pages.indices) {
            index = i
            trim()
            return callback(0)
        }
        val next = chapter + if (forward) 1 else -1
        // For example, with a 120-chapter catalog, turning forward from chapter 120 gives ERR_END.
        // An empty catalog ends every chapter turn this way.
        if (next < 1 || next > catalog.size) return callback(ERR_END)
        // Going back opens the previous chapter at its last page; going forward opens the next one
        // at its first.
        loadChapter(next, 0, { callback(if (it) 0 else ERR_LOAD) }, !forward, true)
    }

    /** Moves to the page the view has turned to by itself; a failure goes to the listener. */
    fun preloadPage(forward: Boolean, done: ((Int) -> Unit)?) = scrollPage(forward) { code ->
        if (code != 0) listener.onLoadError(code)
        done?.invoke(code)
    }

    /** As [preloadPage], and hands the new page to [callback]. */
    fun loadPage(forward: Boolean, done: ((Int) -> Unit)?, callback: PageCallback) = preloadPage(forward) { code ->
        if (code == 0) callback.dispatch(current()!!)
        done?.invoke(code)
    }

    /** Fetches the current chapter again (e.g. once bought) and stays at the same text. */
    fun reloadPage(callback: () -> Unit) {
        // The place is kept as a text offset, because the refetched text (for example, once
        // bought) is laid out into new pages.
        val pos = current()?.start ?: 0
        // Removed so that fetch goes past memory to the file or the backend.
        chapters.remove(chapter)
        loadChapter(chapter, pos, { callback() }, false, false)
    }

    /** Lays the chapters out again with the reader settings, staying at the same text. */
    fun relayout(callback: (Boolean) -> Unit) {
        val pos = current()?.start ?: 0
        // Every chapter in memory gets new Page objects, so the old bitmaps go with the old pages.
        for ((n, c) in chapters) layout(n, c)
        // The page boundaries have moved, so the index is found again from the offset.
        chapters[chapter]?.let { index = indexAt(it, pos) }
        callback(current() != null)
    }

    /** Redraws the pages. */
    fun refreshPages(callback: (Boolean) -> Unit) {
        clearBitmaps()
        callback(current() != null)
    }

    /** Drops the drawn pages and the chapters other than the current one. */
    fun clearCache() {
        // Removing keys from the key set also removes those chapters from the map.
        chapters.keys.retainAll(setOf(chapter))
        clearBitmaps()
    }

    // ------------------------------------------------------------------ speech and lifecycle

    fun pauseSpeak() {
        speaking = false
        tts?.stop()
    }

    /** Reads aloud from the current page on, page after page, until paused or the book ends. */
    fun resumeSpeak() {
        speaking = true
        val tts = tts
        if (tts != null) {
            speak(tts)
        } else {
            // The engine starts asynchronously, and speech begins only once it reports SUCCESS.
            // The listener is attached right away.
            this.tts = TextToSpeech(XsApp.getInstance()) { status ->
                if (status == TextToSpeech.SUCCESS) this.tts?.let { speak(it) }
            }.apply { setOnUtteranceProgressListener(pageSpoken) }
        }
    }

    /** A page has been read out: the next one is turned to (into the next chapter, which the listen screen is
     * told of as ReadEvent 1) and read; at the book's end or a failed load speech stops (ReadEvent 4). */
    private val pageSpoken = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {}

        override fun onError(utteranceId: String?) {}

        override fun onDone(utteranceId: String?) {
            // TextToSpeech reports progress on a background thread, so the page work moves to the
            // main thread.
            MainThreadHandler.runOnMainThread {
                // Kept to tell whether the turn crossed into another chapter.
                val from = chapter
                if (speaking) preloadPage(true) { code ->
                    pageReadyListener?.onPageReady()
                    if (code != 0) {
                        speaking = false
                        EventBus.getDefault().post(ReadEvent(4, 0))
                    } else {
                        if (chapter != from) EventBus.getDefault().post(ReadEvent(1, chapter))
                        // speaking is checked again, since a pause may have come while the page
                        // loaded.
                        tts?.takeIf { speaking }?.let { speak(it) }
                    }
                }
            }
        }
    }

    private fun speak(tts: TextToSpeech) {
        val page = current() ?: return
        // A locked chapter has no text. Nothing is queued, so no onDone comes and reading stops
        // here.
        if (chapters[chapter]!!.locked) return
        tts.setSpeechRate(SPUtils.getInstance().getFloat("speakRate", 1f))
        // QUEUE_FLUSH drops anything still queued. The utterance id is what makes the progress
        // listener fire.
        tts.speak(chapters[chapter]!!.text.substring(page.start, page.end), TextToSpeech.QUEUE_FLUSH, null, "page")
    }

    fun pause() = pauseSpeak()

    fun release() {
        // A later resumeSpeak makes a new engine.
        tts?.shutdown()
        tts = null
        clearCache()
    }

    // ------------------------------------------------------------------ appearance

    fun setBackground(bitmap: Bitmap) {
        background = bitmap
        // All bitmaps are dropped so each page is drawn again with the new value.
        clearBitmaps()
    }

    fun setBattery(level: Int) {
        battery = level
        clearBitmaps()
    }

    fun setTextColors(textColor: Int, titleColor: Int) {
        this.textColor = textColor
        this.titleColor = titleColor
        clearBitmaps()
    }

    // ------------------------------------------------------------------ internals

    private fun current(): Page? = chapters[chapter]?.pages?.getOrNull(index)

    private fun neighbour(forward: Boolean): Page? {
        val pages = chapters[chapter]?.pages ?: return null
        val i = index + if (forward) 1 else -1
        if (i in pages.indices) return pages[i]
        val other = chapters[chapter + if (forward) 1 else -1]?.pages ?: return null
        return if (forward) other.firstOrNull() else other.lastOrNull()
    }

    /**
     * The last page starting at or before [pos], or 0 if none does. For example, pages starting at
     * 0, 480 and 950 with pos 500 give index 1.
     */
    private fun indexAt(c: Chapter, pos: Int) = c.pages.indexOfLast { it.start <= pos }.coerceAtLeast(0)

    /**
     * For example, "3/12" for the third of 12 pages.
     */
    private fun info(page: Page) = "${page.index + 1}/${chapters[page.chapter]?.pages?.size}"

    /** Drops the bitmaps of the pages that are neither the current one nor next to it. */
    private fun trim() {
        // At most three pages keep their bitmaps, and they may belong to the neighbouring
        // chapters.
        val keep = listOf(current(), neighbour(true), neighbour(false))
        for (c in chapters.values) for (p in c.pages) if (p !in keep) p.clear()
    }

    private fun clearBitmaps() {
        for (c in chapters.values) for (p in c.pages) p.clear()
        // blank is rebuilt as well, so a new background reaches pages that are not yet drawn.
        blank = null
    }

    /** The purchase check (as the listen screen makes it): a chapter marked to pay, or a paid chapter past the
     * book's free ones that a non-VIP user has not bought. */
    private fun needsPay(number: Int): Boolean {
        val chapter = CacheStore.getBookChapter(book.book_id, number)
        // chapter_sets is split on commas and compared whole, so "1" does not match "12".
        val bought = CacheStore.getBuyChapters(BuyChapterBean::class.java)["" + book.book_id]?.chapter_sets
            ?.split(",")?.contains(number.toString()) ?: false
        // pay_status 1 always locks. pay_type 1 locks only past the free chapters: with
        // book_hot_num 20, chapter 21 is locked for a non-VIP user who has not bought it.
        return chapter.pay_status == 1 ||
            chapter.pay_type == 1 && !UserSession.isVip() && number > book.book_hot_num && !bought
    }

    private fun withCatalog(then: () -> Unit) {
        // The catalog is fetched once: from memory, then the cache, then the backend.
        if (catalog.isNotEmpty()) return then()
        catalog = ChapterCacheManager.getInstance().getChapterCatalogs(book.book_id) ?: emptyList()
        if (catalog.isNotEmpty()) return then()
        BookApiClient.mainInstance.getCatalog(book.book_id).subscribe(object : ResponseObserver<BookCatalogs>() {
            override fun onFinish(success: Boolean, t: BookCatalogs?, e: Throwable?) {
                t?.result?.takeIf { success }?.let {
                    catalog = it
                    ChapterCacheManager.getInstance().saveChapterCatalogs(book.book_id, it)
                }
                // Runs even when the request fails, with the catalog still empty.
                then()
            }
        })
    }

    /** The chapter from memory, the cache file or the backend; null when it can't be had. */
    private fun fetch(number: Int, done: (Chapter?) -> Unit) {
        chapters[number]?.let { return done(it) }
        withCatalog {
            // With an empty catalog, only chapters below 1 are refused, and the title stays "".
            if (number < 1 || catalog.isNotEmpty() && number > catalog.size) return@withCatalog done(null)
            val title = catalog.getOrNull(number - 1)?.chapter_name ?: ""
            val file = ChapterCacheManager.getInstance().getChapterFile(book.book_id, number)
            if (file != null) return@withCatalog done(keep(number, title, FileUtils.readTextFile(file.path).trimEnd('\n')))
            BookApiClient.mainInstance.getChapterInfo(book.book_id, number).subscribe(object : ResponseObserver<String>() {
                override fun onFinish(success: Boolean, t: String?, e: Throwable?) {
                    val answer = t?.let { JsonParser.parseString(it).asJsonObject }
                    if (answer == null || !ResultChecker.isSuccess(answer.get("code").asInt)) return done(null)
                    val result = answer.getAsJsonObject("result")
                    // Saved before keep, because needsPay reads this chapter's pay fields from
                    // CacheStore.
                    CacheStore.saveBookChapter(Gson().fromJson(result, BookChapterBean::class.java), "${book.book_id}", "$number")
                    val chapter = keep(number, result.get("chapter_name")?.asString ?: title, result.get("content").asString)
                    // Only unlocked text is written to the file, so a locked chapter is asked of
                    // the backend each time.
                    if (!chapter.locked) ChapterCacheManager.getInstance().saveChapterContent(book.book_id, number, chapter.text)
                    done(chapter)
                }
            })
        }
    }

    private fun keep(number: Int, title: String, text: String): Chapter {
        // The lock is decided again on every keep, including for text read from a cache file.
        val locked = needsPay(number)
        return Chapter(title, if (locked) "" else text, locked).also {
            layout(number, it)
            chapters[number] = it
        }
    }

    /** Breaks the chapter's paragraphs (lines of its text) into lines that fit the width, and the lines into
     * pages; the first page leaves room for the title, every page for the footer. */
    private fun layout(number: Int, c: Chapter) {
        // fontSize and lineHeight are shared by the whole engine. draw uses whatever the last
        // layout set.
        fontSize = ReadSettings.getInstance().fontSize.toFloat()
        // For example, a 48px font with a 0.6 ratio gives 76.8px lines.
        lineHeight = fontSize * (1 + CacheStore.getLineSpaceRatio())
        paint.textSize = fontSize
        val text = c.text
        val pages = ArrayList<Page>()
        var lines = ArrayList<IntArray>()
        // The first page leaves out the margins, the footer (1.2 × font) and the title (2.6 ×
        // font). Example: height 2340, margin 54 and font 48 give 2049.6px, which holds 26 lines
        // of 76.8px.
        var room = height - 2 * margin - fontSize * 1.2f - fontSize * 2.6f
        fun close() {
            pages.add(Page(number, pages.size, lines.firstOrNull()?.get(0) ?: 0, lines.lastOrNull()?.get(1) ?: 0, lines))
            lines = ArrayList()
            // Later pages have no title.
            room = height - 2 * margin - fontSize * 1.2f
        }
        var i = 0
        while (i < text.length) {
            // Each '\n' ends a paragraph, and the last paragraph ends at the end of the text.
            val end = text.indexOf('\n', i).let { if (it < 0) text.length else it }
            var s = i
            while (s < end) {
                // A paragraph's first line is indented by two font widths, the same indent draw
                // uses.
                val indent = if (s == i) 2 * fontSize else 0f
                // At least one character is taken, so a character wider than the line still moves
                // on.
                var n = paint.breakText(text, s, end, true, width - 2 * margin - indent, null).coerceIn(1, end - s)
                // The break moves back to just after the last space, so words stay whole. Text
                // without spaces breaks where the width runs out.
                if (s + n < end) text.lastIndexOf(' ', s + n).let { if (it > s) n = it + 1 - s }
                // A page is closed only once it holds a line, so every page gets at least one
                // line.
                if (lines.isNotEmpty() && room < lineHeight) close()
                lines.add(intArrayOf(s, s + n, if (s == i) 1 else 0))
                room -= lineHeight
                s += n
            }
            i = end + 1
        }
        // The last page is always closed, so even empty text (a locked chapter) gives one page
        // from 0 to 0.
        close()
        c.pages = pages
    }

    private fun blank(): Bitmap = blank ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
        // The background is scaled to fill the whole screen.
        background?.let { bg -> Canvas(it).drawBitmap(bg, null, Rect(0, 0, width, height), null) }
        blank = it
    }

    private fun draw(page: Page): Bitmap {
        // Each page is drawn on a copy, so the shared blank bitmap stays clean.
        val bitmap = blank().copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)
        // If the chapter has left memory, the page is drawn as the bare background.
        val c = chapters[page.chapter] ?: return bitmap
        var y = margin
        if (page.index == 0) {
            paint.color = titleColor
            paint.textSize = fontSize * 1.3f
            canvas.drawText(c.title, margin, y + fontSize * 1.3f, paint)
            y += fontSize * 2.6f
        }
        paint.color = textColor
        paint.textSize = fontSize
        for (l in page.lines) {
            // The baseline sits one font size below y. A paragraph's first line is indented as in
            // layout.
            canvas.drawText(c.text, l[0], l[1], margin + if (l[2] == 1) 2 * fontSize else 0f, y + fontSize, paint)
            y += lineHeight
        }
        paint.textSize = fontSize * 0.6f
        // The footer has the page info on the left and the battery level on the right, both at 0.6
        // × font on the bottom margin line.
        canvas.drawText(info(page), margin, height - margin, paint)
        val level = "$battery%"
        canvas.drawText(level, width - margin - paint.measureText(level), height - margin, paint)
        paint.textSize = fontSize
        return bitmap
    }
}
