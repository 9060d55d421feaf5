/*
 * Runs DownloadBookService on a book archive served by the test backend and checks where its files
 * land. download starts the service the way the app does and picks out the intent that Robolectric
 * recorded. It then runs that service and waits until the static downloadQueues is empty. Finished
 * messages reach the test over the default EventBus through Messages, and download returns the
 * single one.
 */
package com.zalratec.hailiangxs.service

import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.support.DownloadMessage
import com.zalratec.hailiangxs.cache.ChapterCacheManager
import com.zalratec.hailiangxs.utils.FileUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The whole-book download: the stand-in's archive of a book, unpacked where the reader reads chapters. */
@RunWith(AndroidJUnit4::class)
class DownloadBookServiceTest {

    class Messages {
        /**
         * Guarded with synchronized, because EventBus may deliver on the thread that posts while
         * the test thread reads the list.
         */
        val done = mutableListOf<String>()

        @Subscribe
        fun on(message: DownloadMessage) {
            // Only messages flagged done are kept, so progress messages never reach the list.
            if (message.done) synchronized(done) { done.add(message.msg) }
        }
    }

    /** Downloads the stand-in's [path] as [bookId]'s archive; answers the download's last message. */
    private fun download(bookId: Int, path: String): String {
        val messages = Messages()
        EventBus.getDefault().register(messages)
        val url = TestSupport.backend().baseUrl() + path
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DownloadBookService.start(host, Books.Book().apply { book_id = bookId }, url)
        // Intents are taken in order and skipped until the service's own.
        val intent = generateSequence { shadowOf(host.application).nextStartedService }   // after the app's own
            .first { it.component!!.className == DownloadBookService::class.java.name }
        val service = Robolectric.buildService(DownloadBookService::class.java, intent)
        // create, then startCommand with flags 0 and start id 1, runs the lifecycle the system
        // would run.
        service.create().startCommand(0, 1)
        try {
            TestSupport.idleUntil { DownloadBookService.downloadQueues.isEmpty() }
        } finally {
            // Runs even when the wait times out, so a failing test leaves no subscriber on the
            // shared EventBus.
            service.destroy()
            EventBus.getDefault().unregister(messages)
        }
        // single fails unless exactly one done message arrived.
        return synchronized(messages.done) { messages.done.single() }
    }

    @Test
    fun aBookArchiveIsUnpackedWhereTheReaderReadsIt() {
        // Book 3 has no chapter 2 file beforehand, so the later read proves that the download
        // wrote it.
        assertNull(ChapterCacheManager.getInstance().getChapterFile(3, 2))
        assertEquals("缓存完成", download(3, "book/archive/3.tar.gz"))
        // The unpacked archive gives book 3 a catalog of three chapters.
        assertEquals(3, ChapterCacheManager.getInstance().getChapterCatalogs(3).size)
        val text = FileUtils.readTextFile(ChapterCacheManager.getInstance().getChapterFile(3, 2).path)
        assertTrue(text.startsWith("Her reply was longer than she meant it to be."))
    }

    @Test
    fun aFileThatIsNoArchiveFailsTheDownload() {
        // A PNG served as the archive cannot be unpacked, so the only done message is the failure
        // text.
        assertEquals("下载失败,请重试", download(4, "img/cover/4.png"))
    }
}
