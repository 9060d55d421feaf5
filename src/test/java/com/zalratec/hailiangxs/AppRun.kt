/*
 * Walks the app from launch to the reader in one Robolectric test method. run starts the local
 * backend on the port of the base_url resource, then chains screens by taking each activity's next
 * started intent and building it with open. settle and shoot both pump the main looper first, and
 * shoot then draws the window's decor view into an ARGB bitmap written as a PNG.
 */
package com.zalratec.hailiangxs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.zalratec.hailiangxs.page.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * "Runs the app" (RunApp): the backend stand-in at the base_url resource's address, then the launcher activity under Robolectric; it agrees to the
 * privacy terms, picks a reading preference and reaches the main screen, saving a PNG of each screen under
 * target/screenshots/. Not part of `mvn test` (its name is not a test name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRun {
    /**
     * The screenshot.dir system property moves the output folder; target/screenshots is used
     * otherwise.
     */
    private val out = File(System.getProperty("screenshot.dir", "target/screenshots"))

    private fun shoot(activity: Activity, name: String) {
        // Idling first runs pending layout and posted work, so the decor view has its size before
        // drawing. createBitmap rejects a zero width or height.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        out.mkdirs()
        File(out, "$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${File(out, "$name.png").absolutePath}")
    }

    private fun next(from: Activity): Intent {
        var next: Intent? = null
        // Advances looper time 100 ms per poll until the activity has started an intent naming a
        // component, which open needs. After the default 10 s of idleUntil it fails with "timed
        // out".
        TestSupport.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(from).nextStartedActivity
            next?.component != null
        }
        return next!!
    }

    /** Lets the screen's requests answer (they run on background threads). */
    private fun settle() {
        // This is a fixed 1.5 s of real time rather than a condition. Each pass moves looper time
        // by 50 ms, and the sleep lets background threads deliver.
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * setup() takes the activity through create, start and resume to visible. The cast is
     * unchecked because the class comes from a name.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<XsApp>()
        TestSupport.backend(port = Uri.parse(app.getString(R.string.base_url)).port)   // where the resources' pages point
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // The cast fails if the splash has not added a dialog under this tag by the end of setup.
        val dialog = splash.supportFragmentManager.findFragmentByTag("meipian_private") as DialogFragment
        shadowOf(Looper.getMainLooper()).idle()
        val consent = dialog.dialog!!.window!!.decorView
        // coerceAtLeast(1) keeps createBitmap working if the dialog window has no size yet.
        val bmp = Bitmap.createBitmap(consent.width.coerceAtLeast(1), consent.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        consent.draw(Canvas(bmp))
        out.mkdirs()
        File(out, "1-privacy.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        dialog.requireView().findViewById<View>(R.id.check_privacy).performClick()
        dialog.requireView().findViewById<View>(R.id.v_confirm_use).performClick()
        shoot(splash, "2-splash")
        val prefs = open(next(splash))
        shoot(prefs, "3-preference")
        prefs.findViewById<View>(R.id.tv_boy).performClick()
        val main = open(next(prefs))
        // Each tab is tapped, given settle's 1.5 s for its requests, and then captured from the
        // same main activity.
        for ((tab, name) in listOf(R.id.tab_shujia to "4-shelf", R.id.tab_shucheng to "5-bookcity", R.id.tab_fenlei to "6-category")) {
            main.findViewById<View>(tab).performClick()
            settle()
            shoot(main, name)
        }
        // The detail screen opens directly with book_id 1 instead of from a list row.
        val detail = open(Intent(main, com.zalratec.hailiangxs.page.detail.BookDetailActivity::class.java)
            .putExtra("book_id", 1).putExtra("source", "run"))
        settle()
        shoot(detail, "7-detail")
        detail.findViewById<View>(R.id.tvRead).performClick()
        val reader = open(next(detail))
        settle()
        shoot(reader, "8-reader")
    }
}
