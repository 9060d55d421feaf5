/*
 * Walks the app's start from the launcher intent. SplashActivity shows the privacy dialog on the
 * first run, and accepting it leads to UserPrefsActivity, which the test uses once the device
 * login has answered. Picking a gender there leads to MainActivity. Later launches in the same
 * test see the consent already stored, so they go straight to the main screen, or skip there. A
 * separate test checks that two ad requests built in a row carry different request ids.
 */
package com.zalratec.hailiangxs.page.splash

import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.ad.AdRequestBuilder
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.page.main.MainActivity
import com.zalratec.hailiangxs.page.userPrefs.UserPrefsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start: privacy consent on the first run, device login, gender choice, then the main screen. */
@RunWith(AndroidJUnit4::class)
class StartTest {

    private fun launch(): SplashActivity {
        val app = ApplicationProvider.getApplicationContext<XsApp>()
        // The launch intent comes from the manifest, so the test fails if another activity becomes
        // the entry point.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        // setup() takes the splash through create, start and resume, as a launch does.
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /** Runs the splash countdown and returns the app screen it starts (past the permission request). */
    private fun nextScreen(splash: SplashActivity): Intent {
        var next: Intent? = null
        // Each check moves the clock on by 100 ms and takes the next started activity. An intent
        // with no component is dropped, and the wait goes on.
        TestSupport.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(splash).nextStartedActivity
            next?.component != null
        }
        // Non-null here, because the wait only ends once it has taken an intent with a component.
        return next!!
    }

    /** The latest toast's text (the toast utility shows it in its own view). */
    private fun toastText(): String {
        val view = ShadowToast.getLatestToast().view!!
        // The message is looked up by the platform's message id inside that view.
        return view.findViewById<TextView>(android.R.id.message).text.toString()
    }

    @Test
    fun firstRunAsksConsentThenGenderThenMain() {
        TestSupport.backend()
        val splash = launch()
        shadowOf(Looper.getMainLooper()).idle()
        // The consent dialog is a DialogFragment under the tag "meipian_private", and its absence
        // on later launches shows that consent was remembered.
        val dialog = splash.supportFragmentManager.findFragmentByTag("meipian_private") as DialogFragment
        val root = dialog.requireView()

        // Confirming with the box unticked is refused with a toast, and the dialog stays added.
        root.findViewById<android.view.View>(R.id.v_confirm_use).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(toastText().startsWith("请先勾选"))
        assertTrue(dialog.isAdded)

        root.findViewById<CheckBox>(R.id.check_privacy).performClick()
        root.findViewById<android.view.View>(R.id.v_confirm_use).performClick()
        // Ticking the box and then confirming stores the consent in CacheStore at once.
        assertTrue(CacheStore.isPrivacyShow())
        val prefs = nextScreen(splash)
        assertEquals(UserPrefsActivity::class.java.name, prefs.component!!.className)
        // Reaching UserPrefsActivity is not enough: the test also waits for the login to be stored
        // before it makes the choice.
        TestSupport.idleUntil { UserSession.isLoggedIn() }          // the device login answered

        val choose = Robolectric.buildActivity(UserPrefsActivity::class.java, prefs).setup().get()
        choose.findViewById<android.view.View>(R.id.tv_girl).performClick()
        // The girl button stores SEX_GIRL and moves on to the main screen.
        assertEquals(UserPrefsActivity.SEX_GIRL, CacheStore.getCateSex())
        assertEquals(MainActivity::class.java.name, shadowOf(choose).nextStartedActivity.component!!.className)

        val again = launch()                                           // a second start
        shadowOf(Looper.getMainLooper()).idle()
        // No consent dialog appears on a second launch.
        assertNull(again.supportFragmentManager.findFragmentByTag("meipian_private"))
        assertEquals(MainActivity::class.java.name, nextScreen(again).component!!.className)

        val skipped = launch()                                         // a tap on skip opens the main screen once
        shadowOf(Looper.getMainLooper()).idle()
        skipped.skipView.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(skipped).nextStartedActivity.component!!.className)
        // Three more seconds give the countdown time to finish. The null check shows the main
        // screen was started only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(skipped).nextStartedActivity)
    }

    @Test
    fun eachSplashAdRequestHasItsOwnId() {
        val app = ApplicationProvider.getApplicationContext<XsApp>()
        // An empty second argument is passed both times, so only the request_id can make the two
        // requests differ.
        val first = AdRequestBuilder.buildRequest(app, "")["request_id"].asString
        assertNotEquals(first, AdRequestBuilder.buildRequest(app, "")["request_id"].asString)
    }
}
