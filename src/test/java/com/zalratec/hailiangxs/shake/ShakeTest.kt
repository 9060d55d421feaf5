package com.zalratec.hailiangxs.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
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
import org.robolectric.shadows.ShadowSensor

@RunWith(AndroidJUnit4::class)
class ShakeTest {

    @Test
    fun aRefusedShakeReArmsAndTheNextShakeShowsTheGift() {
        TestSupport.backend()
        val app = ApplicationProvider.getApplicationContext<Context>()
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val controller = Robolectric.buildActivity(ShakeActivity::class.java).setup()
        fun shake() = sensors.sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 0f, 9.8f)).build())

        shake() // signed out: the stand-in refuses the gift
        val loading = ShadowDialog.getLatestDialog()
        TestSupport.idleUntil { !loading.isShowing }
        assertFalse(ShadowDialog.getLatestDialog() is ShakeDialog)

        TestSupport.deviceLogin()
        shake()
        TestSupport.idleUntil { ShadowDialog.getLatestDialog() is ShakeDialog }
        assertEquals("+20", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvIntegral).text.toString())
        controller.pause().stop().destroy()
    }
}
