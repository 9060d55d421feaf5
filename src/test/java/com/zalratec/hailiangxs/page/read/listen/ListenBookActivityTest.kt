/*
 * Opens a reader on book 1 at chapter 1 and then the listen screen from the reader's menu. It
 * checks that play, pause, chapter skips, continuous reading and the sleep timer act on the reader
 * through SpeakEvents. Speech runs on Robolectric's TextToSpeech shadow, and the tests read what
 * was spoken, whether speech stopped, and the reader's position and timer. The setup detaches the
 * shadow's utterance listener before the listen screen opens and keeps it in pageEnd, so speech
 * stays on the current page unless a test puts the listener back.
 */
package com.zalratec.hailiangxs.page.read.listen

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.SpeakEvent
import com.zalratec.hailiangxs.cache.ChapterCacheManager
import com.zalratec.hailiangxs.cache.ReadSettings
import com.zalratec.hailiangxs.page.read.ReadActivity
import com.zalratec.hailiangxs.utils.FileUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

/** The listen screen opened from the reader's menu, driving the reader's speech over EventBus. */
@RunWith(AndroidJUnit4::class)
class ListenBookActivityTest {
    /**
     * Holds the host, the reader and the listen screen, in the order they were opened.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    private lateinit var read: ReadActivity
    private lateinit var listen: ListenBookActivity
    /**
     * The utterance listener that was on the latest TextToSpeech instance after the reader began
     * speaking. It is kept here so that one test can reattach it.
     */
    private var pageEnd: UtteranceProgressListener? = null

    @Before
    fun open() {
        TestSupport.backend()
        ReadSettings.getInstance().setFontSize(60)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { controllers.add(it) }.setup().get()
        ReadActivity.start(host, Books.Book().apply { book_id = 1 }, 1, "test")
        val r = Robolectric.buildActivity(ReadActivity::class.java, shadowOf(host).nextStartedActivity)
        controllers.add(r)
        read = r.setup().get()
        TestSupport.idleUntil { read.readView.isLoaded() }
        EventBus.getDefault().post(SpeakEvent(100))   // the reader's speech, made before the listen screen speaks
        // Robolectric's speech ends each page at once: held here (no page end is heard) unless a test hands it back
        pageEnd = tts().utteranceProgressListener
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(null)
        // The menu's listen button starts ListenBookActivity, and its intent is replayed below,
        // just as the reader's was.
        read.findViewById<View>(R.id.tvListen).performClick()
        val l = Robolectric.buildActivity(ListenBookActivity::class.java, shadowOf(read).nextStartedActivity)
        controllers.add(l)
        listen = l.setup().get()
    }

    @After
    fun close() {
        // Reversed, so the listen screen closes before the reader it drives, and the reader before
        // its host.
        controllers.reversed().forEach { it.pause().stop().destroy() }
    }

    /**
     * The shadow of the most recently created TextToSpeech, which the tests treat as the one in
     * use.
     */
    private fun tts() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance() as TextToSpeech)

    @Test
    fun playThenPauseDrivesTheReadersSpeech() {
        // Opening the listen screen starts playback and speech at once.
        assertTrue(listen.isPlaying)
        assertTrue(tts().lastSpokenText.isNotEmpty())
        listen.findViewById<View>(R.id.ivPlay).performClick()
        // The main looper is idled after each click, before the play state and the speech are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(listen.isPlaying)
        assertTrue(tts().isStopped)

        // Cleared so that the non-empty check below proves new speech after the resume, not text
        // spoken earlier.
        tts().clearLastSpokenText()
        listen.findViewById<View>(R.id.ivPlay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listen.isPlaying)
        assertTrue(tts().lastSpokenText.isNotEmpty())
    }

    /**
     * The cached text of chapter [chapter] of book 1. It throws if that chapter has not been
     * cached.
     */
    private fun text(chapter: Int) = FileUtils.readTextFile(ChapterCacheManager.getInstance().getChapterFile(1, chapter).path)

    @Test
    fun nextChapterMovesTheReaderAndMarksTheRow() {
        // The chapter list marks chapter 1, where the reader was opened.
        assertEquals(1, listen.adapter.selected)
        TestSupport.idleUntil { ChapterCacheManager.getInstance().getChapterFile(1, 2) != null }   // held: answered at once
        listen.findViewById<View>(R.id.ivPlayNext).performClick()
        // Skipping ahead loads chapter 2, and the test waits for the listen screen to switch
        // before it checks the reader.
        TestSupport.idleUntil { listen.currentChapter == 2 }
        assertEquals(2, read.readView.readPos[0])
        assertEquals(2, listen.adapter.selected)
        assertTrue(read.readView.headLine.startsWith("Chapter 2"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)   // the loading spinner
    }

    @Test
    fun listeningGoesOnPageAfterPageIntoTheNextChapter() {
        // Putting the saved listener back lets each finished utterance report its page end, so the
        // reading continues.
        ShadowTextToSpeech.getLastTextToSpeechInstance().setOnUtteranceProgressListener(pageEnd)
        // Counted first, so that only what is spoken from here on is examined.
        val before = tts().spokenTextList.size
        EventBus.getDefault().post(SpeakEvent(5))   // as the listen screen's resume
        TestSupport.idleUntil { !listen.isPlaying }   // read on until the book's end
        val spoken = tts().spokenTextList.drop(before)
        assertTrue(spoken[0].startsWith("The storm had passed by morning"))
        // The second utterance is found in chapter 1 at or after the first one's length, so it is
        // the following page and not a repeat.
        assertTrue(text(1).indexOf(spoken[1]) >= spoken[0].length)   // the next page
        assertTrue(spoken.any { text(2).startsWith(it) })                // the next chapter from its start
        assertEquals(3, listen.currentChapter)                           // the listen screen follows to the last
    }

    @Test
    fun theTimerCountsDownAndPausesAtTheEnd() {
        val clock = listen.findViewById<TextView>(R.id.tvClock)
        // 150 shows as "2 : 29 : 59", which is 150 minutes less one second. Below an hour the
        // hours field is dropped, as the "00 : 59" for 1 further down shows.
        EventBus.getDefault().post(SpeakEvent(4, 150))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2 : 29 : 59", clock.text.toString())

        EventBus.getDefault().post(SpeakEvent(4, 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("00 : 59", clock.text.toString())
        // The same event also sets the reader's timer, so the listen screen and the reader count
        // the same time.
        assertEquals(1, read.readView.leftSpeakingTime)
        // 60 seconds of looper time lets the one-minute timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // At zero the clock goes back to its label text, and the reader's speech is paused and
        // stopped.
        assertEquals("定时关闭", clock.text.toString())
        assertFalse(listen.isPlaying)
        assertTrue(tts().isStopped)
    }
}
