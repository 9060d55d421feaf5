/*
 * Drives the feedback flow end to end under Robolectric, against the backend that
 * TestSupport.backend() starts and signed in with the seeded device token. The first test opens
 * the list from a plain host activity and builds each next activity from the intent the previous
 * one recorded. It then feeds the gallery pick and crop results by hand and submits. Finally it
 * reads the stored feedback back through BookApiClient and checks that the list reloads when
 * resumed. The second test only waits for the first page and hands the refresh layout to a shared
 * load-more check. Every built controller goes into one list so the After hook can tear them all
 * down.
 */
package com.zalratec.hailiangxs.page.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonParser
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.rows
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.cache.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Feedback of the seeded device user (one earlier feedback with a reply). */
@RunWith(AndroidJUnit4::class)
class FeedbackTest {
    /**
     * Each controller a test builds is added here so close() can tear it down even when an
     * assertion fails midway. JUnit creates a new instance for each test method, so the list never
     * carries over between tests.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        // Steps each controller through pause, stop and destroy in lifecycle order, in the order
        // the controllers were built.
        controllers.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun feedbackWithAPhotoReachesTheServerAndListsInTheFeedbackList() {
        val server = TestSupport.backend()
        // Saved before any activity is built, so the screens start signed in as the seeded device
        // user whose one earlier feedback is the row checked below.
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })
        // Granted up front, so the gallery click below is not held up by a runtime permission
        // request.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        val host = Robolectric.buildActivity(Activity::class.java).also { controllers.add(it) }.setup().get()
        // launch only records an intent on the host, and Robolectric does not start the target
        // itself, so the recorded intent is fetched and built by hand.
        FeedbackListActivity.launch(host)
        val listController = Robolectric.buildActivity(FeedbackListActivity::class.java, shadowOf(host).nextStartedActivity)
            .also { controllers.add(it) }.setup()
        val list = listController.get()
        val listRv = list.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits until the one seeded feedback is bound before its reply text is read.
        TestSupport.idleUntil { listRv.adapter!!.itemCount == 1 }
        assertEquals("Thank you for the note.", listRv.rows()[0].findViewById<TextView>(R.id.service_content).text.toString())

        // The feedbackImg view on the list opens the writing screen, whose recorded intent is
        // built into an activity the same way as the list.
        list.findViewById<View>(R.id.feedbackImg).performClick()
        val write = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(list).nextStartedActivity)
            .also { controllers.add(it) }.setup().get()
        val imgRv = write.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Row 0 of the image grid is the add cell while no photo is attached, and clicking it
        // shows a chooser dialog, taken here as the latest dialog.
        imgRv.rows()[0].findViewById<View>(R.id.addLayout).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_open_gallery).performClick()

        // the gallery answers a photo, the crop writes its square
        val photo = File(write.cacheDir, "photo.png").apply { writeBytes(File("src/main/res/drawable/no_record_bg.png").readBytes()) }
        // The gallery option must start an ACTION_PICK for result. The result handed back carries
        // a file Uri of a real PNG copied from the app's resources, so the image can actually be
        // decoded.
        val pick = shadowOf(write).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The pick result starts a crop for result. The test plays the crop itself by copying the
        // photo to the path the crop intent names in EXTRA_OUTPUT, then returns RESULT_OK with no
        // data, so the screen must read the image from that path.
        val crop = shadowOf(write).nextStartedActivityForResult
        photo.copyTo(File(crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!))
        shadowOf(write).receiveResult(crop.intent, Activity.RESULT_OK, null)
        // The counter reads 1/3 once one photo is attached out of at most three.
        TestSupport.idleUntil { write.findViewById<TextView>(R.id.tv_img_num).text == "1/3" }
        // the add cell (middle column) keeps its insets whichever cell was measured before it
        val grid = imgRv.getItemDecorationAt(0)
        // Every getItemOffsets call writes into the same Rect. insets(0, 1) measures the photo
        // cell and then the add cell, while insets(1, 1) measures the add cell twice. Equal
        // results mean the add cell sets every side it affects and inherits nothing from the cell
        // before it.
        fun insets(vararg cells: Int) = Rect().also { r -> cells.forEach { grid.getItemOffsets(r, imgRv.rows()[it], imgRv, RecyclerView.State()) } }
        assertEquals(insets(0, 1), insets(1, 1))

        write.findViewById<EditText>(R.id.feedback_cotent).setText("Chapter 3 has a typo.")
        write.findViewById<EditText>(R.id.feedback_phone).setText("reader@example.org")
        // The submit click sends the text, the contact and the attached photo, and the screen
        // finishing is taken as the end of the submit.
        write.findViewById<View>(R.id.mSubmitView).performClick()
        TestSupport.idleUntil { write.isFinishing }

        // Reads the list straight from the server through the raw downloadFile call and parses it
        // with Gson, so the check does not go through the app's own parsing. The test relies on
        // the new entry being at index 0.
        val stored = JsonParser.parseString(BookApiClient.mainInstance
            .downloadFile(server.baseUrl() + "user/giveFeedbackList?page=1&pageSize=10").string())
            .asJsonObject.getAsJsonObject("result").getAsJsonArray("list")[0].asJsonObject
        assertEquals("Chapter 3 has a typo.", stored.get("content").asString)
        // images holds a JSON array serialized into a string, and upload/file/0 is the first file
        // the backend took in, so the cropped photo is the one linked.
        assertEquals("[\"" + server.baseUrl() + "upload/file/0\"]", stored.get("images").asString)

        // Pausing and resuming the list controller plays the return from the writing screen. The
        // list is expected to reload then, giving the seeded feedback plus the new one.
        listController.pause().resume()   // back on the list
        TestSupport.idleUntil { listRv.adapter!!.itemCount == 2 }
        // any is used because the test does not fix where the new row lands.
        assertTrue(listRv.rows().any { it.findViewById<TextView>(R.id.user_content).text == "Chapter 3 has a typo." })
    }

    @Test
    fun aFailedLoadMoreOfTheListLetsTheNextOneThrough() {
        TestSupport.backend()
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })
        val list = Robolectric.buildActivity(FeedbackListActivity::class.java).also { controllers.add(it) }.setup().get()
        // The adapter is cast to BaseQuickAdapter to read its data list, which must hold the one
        // seeded feedback before load-more is exercised.
        TestSupport.idleUntil { (list.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        TestSupport.failedLoadMoreLetsTheNextOneThrough(list.findViewById(R.id.mRefresh))
    }
}
