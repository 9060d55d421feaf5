/*
 * Follows a share from ShareDialog through ShareManager towards WeChat. The first two tests expect
 * ShareListener.onError with code 1006. One test reaches it through ShareManager.share directly,
 * the other by tapping the first row of the sheet, which shares the image because the title is
 * empty. The third runs CompressWxBitmapJob on a small PNG in the cache folder and expects the
 * bitmap callback.
 */
package com.zalratec.hailiangxs.share2

import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import cn.jiguang.share.wechat.Wechat
import com.alibaba.fastjson.JSONObject
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.rows
import com.zalratec.hailiangxs.share.ShareDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Sharing through the real WeChat OpenSDK, with WeChat not installed on the device. */
@RunWith(AndroidJUnit4::class)
class ShareManagerTest {

    @Test
    fun linkToWechatWithoutWechatReportsNotInstalled() {
        val page = TestSupport.backend().baseUrl() + "page/share"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ShareDialog(activity, page, "title", "des", "")
        dialog.show()                                         // the sheet also gives the manager its context
        // The sheet lists four share targets.
        assertEquals(4, dialog.findViewById<RecyclerView>(R.id.shareRv).adapter!!.itemCount)

        // Thread-safe, because the error may be reported from another thread while idleUntil reads
        // the list on the test thread.
        val errors = CopyOnWriteArrayList<Int>()
        // The data names Wechat.Name as the platform and link as the kind of share.
        val data = ShareData("title", "des", "", page, JSONObject(), "link", Wechat.Name)
        ShareManager.instance.share(activity, data, object : ShareListener {
            override fun onError(code: Int) {
                errors.add(code)
            }
        })
        TestSupport.idleUntil { errors.isNotEmpty() }
        // Exactly one error, so the failure is reported once.
        assertEquals(listOf(1006), errors)
    }

    @Test
    fun imageShareFromTheSheetReachesTheManager() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ShareDialog(activity, "", "", "", TestSupport.backend().baseUrl() + "img/cover/4.png")
        dialog.show()                                         // no title: the sheet shares the image
        val errors = CopyOnWriteArrayList<Int>()
        // The sheet's tap reaches this same singleton, so a listener set here sees the errors it
        // reports.
        ShareManager.instance.shareListener = object : ShareListener {
            override fun onError(code: Int) {
                errors.add(code)
            }
        }
        dialog.findViewById<RecyclerView>(R.id.shareRv).rows(400)[0].performClick()   // 微信
        TestSupport.idleUntil { errors.isNotEmpty() }
        assertEquals(listOf(1006), errors)
    }

    @Test
    fun wxThumbnailOfAnImageFileReachesTheListener() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // No sheet is shown in this test, so the manager gets the application context here.
        ShareManager.instance.initContext(app)
        val file = File(app.cacheDir, "cover.png")
        // An 8x8 ARGB bitmap written as PNG gives a real image file for the job to decode.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        var thumb: Bitmap? = null
        // runBlocking waits for run and for any child coroutines it starts in this scope before
        // thumb is checked.
        runBlocking {
            CompressWxBitmapJob(ShareManager.instance, file.path, 32f, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap) {
                    thumb = bitmap
                }
            }).run(this)
        }
        assertNotNull(thumb)
    }
}
