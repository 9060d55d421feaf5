package com.zalratec.hailiangxs.page.comment

import android.text.SpannedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The comment box's length rule: Chinese counts double, input past the limit is cut to fit. */
@RunWith(AndroidJUnit4::class)
class TextLengthFilterTest {

    @Test
    fun chineseCountsDoubleAndOverflowIsCut() {
        // "a" counts 1 and 中 counts 2, for 3 in all.
        assertEquals(3, TextLengthFilter.calcLength("a中"))
        val filter = TextLengthFilter(ApplicationProvider.getApplicationContext(), 6, false)
        val dest = SpannedString("ab")
        // A limit of 6 with "ab" used leaves 4, so "cd" (2) is kept whole.
        assertEquals("cd", filter.filter("cd", 0, 2, dest, 2, 2).toString())
        // 4 left: "中" takes 2, "文" takes 2, "x" no longer fits
        assertEquals("中文", filter.filter("中文x", 0, 3, dest, 2, 2).toString())
        // 中 (2) plus x (1) makes 3, within the 4 left.
        assertEquals("中x", filter.filter("中x", 0, 2, dest, 2, 2).toString())
    }

    @Test
    fun replacedTextIsFreeAndOtherCharsCountAsCalcLengthDoes() {
        val filter = TextLengthFilter(ApplicationProvider.getApplicationContext(), 6, false)
        // "ef" of the full "abcdef" is selected and typed over
        assertEquals("xy", filter.filter("xy", 0, 2, SpannedString("abcdef"), 4, 6).toString())
        // 4 left: a control char counts 2, as in calcLength
        assertEquals("\u0001\u0001", filter.filter("\u0001\u0001\u0001", 0, 3, SpannedString("ab"), 2, 2).toString())
        // 6 left: one emoji (4) fits whole, the second is cut whole
        assertEquals("\uD83D\uDE00", filter.filter("\uD83D\uDE00\uD83D\uDE00", 0, 4, SpannedString(""), 0, 0).toString())
    }
}
