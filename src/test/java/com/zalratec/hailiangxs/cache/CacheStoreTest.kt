/*
 * Exercises CacheStore's stored records: search history order, cap and removal, bought-chapter
 * maps, read chapters per book and recommend clicks, plus ReadScheduleManager's reading position
 * per book. Each test writes through the store and then reads back in the same order, so each
 * assertion depends on the writes just above it.
 */
package com.zalratec.hailiangxs.cache

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.bean.BuyChapterBean
import com.zalratec.hailiangxs.bean.support.BookReadScheduleBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** CacheStore's rules with real branches, and the reading position kept per book. */
@RunWith(AndroidJUnit4::class)
class CacheStoreTest {

    @Test
    fun searchHistoryIsMostRecentFirstCappedAt20AndClears() {
        // 22 distinct words go in, then w10 again. The checks below show the repeat moves to the
        // front without a second copy, and w1 and w2 fall past the cap of 20 (w10, then w22 to
        // w11, then w9 to w3).
        for (i in 1..22) CacheStore.addSearchHistory("w$i")
        CacheStore.addSearchHistory("w10")
        val history = CacheStore.getSearchHistory()
        assertEquals(20, history.size)
        assertEquals(listOf("w10", "w22", "w21"), history.take(3))
        assertEquals(1, history.count { it == "w10" })
        assertFalse(history.contains("w2"))
        CacheStore.removeSearchHistory("w22")
        // With w22 removed, w10 stays first and w21 moves up to index 1.
        assertEquals("w21", CacheStore.getSearchHistory()[1])
        CacheStore.clearSearchHistory()
        assertTrue(CacheStore.getSearchHistory().isEmpty())
    }

    @Test
    fun buyRecordsReadChaptersAndRecommendClicks() {
        val bought = BuyChapterBean().apply { chapter_sets = "1,2" }
        CacheStore.saveBuyChapters(hashMapOf("7" to bought))
        assertEquals("1,2", CacheStore.getBuyChapters(BuyChapterBean::class.java)["7"]!!.chapter_sets)
        CacheStore.saveBuyChapter(bought, "8")
        assertEquals("1,2", CacheStore.getBuyChapter("8").chapter_sets)
        // An id that was never saved still yields a bean, with chapter_sets null, so this call is
        // not expected to return null.
        assertEquals(null, CacheStore.getBuyChapter("9").chapter_sets)

        CacheStore.addReadChapter(3, 2)
        CacheStore.addReadChapter(3, 1)
        // Adding chapter 2 a second time leaves one copy, and the list keeps first-added order: 2,
        // then 1.
        CacheStore.addReadChapter(3, 2)
        assertEquals(listOf(2, 1), CacheStore.getReadChapters(3))

        CacheStore.addRecommendClick(17)
        // While only 17 is stored, 7 is not found, so the check matches whole ids and not digits
        // inside "17".
        assertFalse(CacheStore.isBookInRecommendClick(7))
        CacheStore.addRecommendClick(7)
        assertTrue(CacheStore.isBookInRecommendClick(7))
        // The clicks are kept as one comma-terminated string in insertion order.
        assertEquals("17,7,", CacheStore.getRecommendClick())
    }

    @Test
    fun readingPositionIsSavedAndRestored() {
        ReadScheduleManager.saveSchedule(BookReadScheduleBean(4, 2, 100, 900))
        // The second save for book 4 replaces the first, so the chapter and both buffer positions
        // come from it.
        ReadScheduleManager.saveSchedule(BookReadScheduleBean(4, 3, 0, 800))
        val saved = ReadScheduleManager.getSchedule(4)!!
        assertEquals(listOf(3, 0, 800), listOf(saved.currentChapter, saved.m_mbBufBeginPos, saved.m_mbBufEndPos))
        ReadScheduleManager.removeSchedule(4)
        assertEquals(null, ReadScheduleManager.getSchedule(4))
    }
}
