/*
 * Covers edge cases of the helpers in utils, each called directly on the application context.
 * Files go into root, a fresh temporary folder that is deleted after each test. The init block
 * denies the phone-state permission, so the device-ID and network-type calls take the path that
 * works without it. Other system state is set up through Robolectric shadows for the test that
 * needs it.
 */
package com.zalratec.hailiangxs.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.DocumentsContract
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.bean.Books
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** The helpers of utils/ that no screen's test reaches on these inputs. */
@RunWith(AndroidJUnit4::class)
class UtilsTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance for each test, so each test gets its own folder.
     */
    private val root = Files.createTempDirectory("utils").toFile()

    init {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setReadPhoneStatePermission(false)   // never asked for
    }

    @After
    fun clean() {
        root.deleteRecursively()
    }

    @Test
    fun moveKeepsTheSourceWhenACopyFailsAndCharsetScanStartsAtTheFirstByte() {
        val src = File(root, "src").apply { mkdirs() }
        val a = File(src, "a.txt").apply { writeText("a中文") }
        // A folder standing at t/a.txt makes the copy of a.txt onto that path fail.
        File(root, "t/a.txt").mkdirs()   // the target's a.txt is a folder: that copy fails
        // Both paths end in a slash to name folders; a false result, with a.txt still present,
        // shows that nothing was deleted after the failed copy.
        assertFalse(FileUtils.moveFile(src.path + "/", File(root, "t").path + "/"))
        assertTrue(a.exists())
        val taken = File(root, "taken").apply { writeText("") }   // a file where the target folder goes
        // Moving into a path taken by a file also fails and keeps the source.
        assertFalse(FileUtils.moveFile(a.path, taken.path))
        assertTrue(a.exists())
        // The folder ok does not exist yet; the move creates it and places the file inside under
        // its own name, as ok/a.txt.
        assertTrue(FileUtils.moveFile(a.path, File(root, "ok").path))
        assertEquals("a中文", File(root, "ok/a.txt").readText())
        assertFalse(a.exists())

        // The file starts with the ASCII a, so this result shows that detection does not skip the
        // first byte.
        assertEquals("UTF-8", FileUtils.detectCharset(File(root, "ok/a.txt").path))
        val gbk = File(root, "gbk.txt").apply { writeBytes("中文".toByteArray(charset("GBK"))) }
        // The GBK bytes of the same two characters are told apart from UTF-8.
        assertEquals("GBK", FileUtils.detectCharset(gbk.path))
    }

    @Test
    fun removeStrEnterGivesNullBack() {
        assertNull(StringUtils.removeStrEnter(null))
        // Both the newline and the outer spaces are removed: " a\nb " becomes ab.
        assertEquals("ab", StringUtils.removeStrEnter(" a\nb "))
    }

    @Test
    fun deviceIdWithoutPhonePermissionIsAStoredIdOfItsOwn() {
        val first = SystemInfoUtils.getDeviceId(app)
        // Without the permission the ID starts with anz, and a second call returns the same stored
        // value.
        assertTrue(first, first.startsWith("anz"))
        assertEquals(first, SystemInfoUtils.getDeviceId(app))
        // Clearing the LOGIN_INFO_PREFS file drops the stored ID, so the next call makes a
        // different one on the same device.
        app.getSharedPreferences(SystemInfoUtils.LOGIN_INFO_PREFS, Context.MODE_PRIVATE).edit().clear().commit()
        assertNotEquals(first, SystemInfoUtils.getDeviceId(app))   // another device, same placeholder MAC
    }

    @Test
    fun mobileNetworkTypeWithoutPhonePermission() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        fun type(subtype: Int): Int {
            // Each call replaces the active network with a connected mobile one of the given
            // subtype.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED))
            return SystemInfoUtils.getNetworkType(app)
        }
        // LTE maps to NETWORK_4G and NR to NETWORK_5G, even with the phone-state permission
        // denied.
        assertEquals(SystemInfoUtils.NETWORK_4G, type(TelephonyManager.NETWORK_TYPE_LTE))
        assertEquals(SystemInfoUtils.NETWORK_5G, type(TelephonyManager.NETWORK_TYPE_NR))
    }

    @Test
    fun toastFromAThreadWithoutLooperReturnsAndShows() {
        // join waits at most 5 s; a toast call that blocked on a thread without a Looper would
        // leave the thread alive and fail the next check.
        val thread = Thread { ToastUtils.showShortToast("saved") }.apply { isDaemon = true; start(); join(5000) }
        assertFalse(thread.isAlive)
        assertEquals("saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadsDocumentWithAPrefixedId() {
        val authority = "com.android.providers.downloads.documents"
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().apply { this.authority = authority; packageName = "downloads"; name = "p" } })
        fun path(id: String) = FilePathResolver.getInstance().getPath(app, DocumentsContract.buildDocumentUri(authority, id))
        // An id prefixed with raw: resolves to the path after the prefix.
        assertEquals("/storage/emulated/0/Download/a.txt", path("raw:/storage/emulated/0/Download/a.txt"))
        // An msf: id gives no path here, so the result is null.
        assertNull(path("msf:12"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // data that is no image decodes to null
    fun undecodableImageIsAFailureNotACrash() {
        val url = File(root, "poster.png").apply { writeText("<html>not an image</html>") }.toURI().toString()
        val downloader = ImageDownloader.getInstance()
        // The task runs at once on the test thread instead of being queued.
        downloader.SaveImageTask(downloader, url, false, null).run()
        // A failed decode leaves no cached file for the URL.
        assertFalse(File(downloader.getCachedPath(url)).exists())
    }

    @Test
    fun shelfExposureTakesTheLastVisibleBook() {
        val books = (1..3).map { id -> Books.Book().apply { book_id = id } }
        val seen = HashMap<Int, Int>()
        // Positions 0 to 2 are taken inclusively, so books 1, 2 and 3 are all marked as seen, the
        // last visible one included.
        ScrollListenerUtils.getInstance().reportGridExposure(intArrayOf(0, 2), books, seen, ScrollListenerUtils.BOOK_RACK)
        // Positions of -1 with an empty list, as when nothing is laid out, must not throw or add
        // anything to seen.
        ScrollListenerUtils.getInstance().reportGridExposure(intArrayOf(-1, -1), emptyList(), seen, ScrollListenerUtils.BOOK_RACK)
        assertEquals(setOf(1, 2, 3), seen.keys)
    }
}
