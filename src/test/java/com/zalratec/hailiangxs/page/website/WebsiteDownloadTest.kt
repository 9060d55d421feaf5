/*
 * Follows a file download started from a web page. WebsiteActivity is opened through its start
 * helper, and the WebView's download listener is fired by hand. The DownloadPopupWindow this
 * raises is tapped, then confirmed with its download button. The file fetched from the test
 * backend is read back from AppConstants.apkDir and un-gzipped to check its content.
 */
package com.zalratec.hailiangxs.page.website

import android.os.Looper
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.AppConstants
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.GZIPInputStream

@RunWith(AndroidJUnit4::class)
class WebsiteDownloadTest {

    @Test
    fun aDownloadLinkOpensThePopupAndItsButtonFetchesTheFileFromTheBackend() {
        val base = TestSupport.backend().baseUrl()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebsiteActivity.start(host, base + "page/downloads", "")
        // start only records an intent on the host; nextStartedActivity takes that intent, so
        // WebsiteActivity is built with the same url extra.
        val page = Robolectric.buildActivity(WebsiteActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val url = base + "book/archive/1.tar.gz"
        // The shadow holds the listener the page registered, so calling it acts as the WebView
        // reporting a download; the size label is still checked below although the length passed
        // here is 0.
        shadowOf(page.findViewById<WebView>(R.id.web_view)).downloadListener.onDownloadStart(url, "", "", "application/gzip", 0)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val popup = shadowOf(app).latestPopupWindow as DownloadPopupWindow
        // The file name is filled in later than the popup appears, hence the wait.
        TestSupport.idleUntil { popup.fileNameView.text.toString() == "文件名:1.tar.gz" }
        assertTrue(popup.fileLengthView.text.startsWith("大小:"))

        // a tap on the popup (the bottom of the screen) leaves it open
        val dm = DisplayMetrics().also { page.windowManager.defaultDisplay.getMetrics(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            popup.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, dm.heightPixels - 5f, 0))
        }
        assertTrue(popup.isShowing)

        popup.contentView.findViewById<android.view.View>(R.id.tv_lijixiazai).performClick()
        assertFalse(popup.isShowing)
        // The test treats the first toast as the end of the download and reads the file only after
        // it shows.
        TestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        val file = File(AppConstants.apkDir, "1.tar.gz")
        val text = GZIPInputStream(file.inputStream()).use { String(it.readBytes()) }
        // The gzip holds a tar stream; finding list.txt in the raw bytes checks the entry name
        // without a tar reader.
        assertTrue(text.contains("list.txt"))
    }
}
