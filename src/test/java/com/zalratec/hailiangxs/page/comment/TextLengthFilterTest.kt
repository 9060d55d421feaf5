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
        assertEquals(3, TextLengthFilter.calcLength("a中"))
        val filter = TextLengthFilter(ApplicationProvider.getApplicationContext(), 6, false)
        val dest = SpannedString("ab")
        assertEquals("cd", filter.filter("cd", 0, 2, dest, 2, 2).toString())
        // 4 left: "中" takes 2, "文" takes 2, "x" no longer fits
        assertEquals("中文", filter.filter("中文x", 0, 3, dest, 2, 2).toString())
        assertEquals("中x", filter.filter("中x", 0, 2, dest, 2, 2).toString())
    }
}
