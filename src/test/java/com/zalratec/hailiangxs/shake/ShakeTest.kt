/*
 * Drives ShakeActivity through Robolectric's sensor shadow: an accelerometer is added, and shake()
 * sends one reading to every registered listener. The first activity runs signed out and expects
 * the backend's refusal toast, with no ShakeDialog. After TestSupport.deviceLogin, a second
 * activity expects the dialog with the gift amount. Last, the private player field is read to
 * confirm that the page's MediaPlayer ends once the activity is destroyed.
 */
package com.zalratec.hailiangxs.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jalvozo.littlelucky.shake.ShakeActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.widget.dialog.ShakeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ShakeTest {

    @Test
    fun aRefusedShakeShowsTheServerMessageAndASignedInShakeShowsTheGift() {
        TestSupport.backend()
        // Without media info, Robolectric's MediaPlayer shadow rejects a data source; an empty
        // MediaInfo for every source lets the sound load.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }   // the page's sound loads
        val app = ApplicationProvider.getApplicationContext<Context>()
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // Added before any activity is built, so the accelerometer is already there when a page
        // looks for it.
        sensors.addSensor(accelerometer)
        fun shake() = sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 0f, 9.8f)).build())

        val refused = Robolectric.buildActivity(ShakeActivity::class.java).setup()
        shake() // signed out: the stand-in refuses the gift
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "please log in" }
        assertFalse(ShadowDialog.getLatestDialog() is ShakeDialog)
        // Counting toasts detects the second shake even when it shows the same text again.
        val toasts = ShadowToast.shownToastCount()
        shake() // the page still takes a shake after a refusal
        TestSupport.idleUntil { ShadowToast.shownToastCount() > toasts }
        // Torn down before the next page is built, so the old page is not left listening to the
        // shared sensor.
        refused.pause().stop().destroy()

        TestSupport.deviceLogin()
        val controller = Robolectric.buildActivity(ShakeActivity::class.java).setup()
        shake()
        TestSupport.idleUntil { ShadowDialog.getLatestDialog() is ShakeDialog }
        assertEquals("+20", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvIntegral).text.toString())
        // Read before destroy, while the activity still holds the player it created.
        val player = ShakeActivity::class.java.getDeclaredField("player").apply { isAccessible = true }.get(controller.get())
        controller.pause().stop().destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player as MediaPlayer).state)   // the sound is released
    }
}
