package com.zalratec.hailiangxs.page.main.view

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The falling-star layer adds stars while it is in a window and stops once it leaves it. */
@RunWith(AndroidJUnit4::class)
class HealthSignInStarAnimViewTest {

    @Test
    fun starsStopComingOnceTheLayerLeavesItsWindow() {
        ShadowChoreographer.setPaused(true)  // frames follow the idled clock: the stars' animation never ends
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val layer = HealthSignInStarAnimView(activity)
        root.addView(layer)
        // Two hundred milliseconds of idling while attached is enough for the layer to add its
        // first stars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(layer.childCount > 0)

        root.removeView(layer)
        // The count is taken right after removal. A star falls for 5 s, so none can finish in the
        // next 500 ms, and any change would have to be a newly added star.
        val stars = layer.childCount
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))  // a star falls for 5 s
        assertEquals(stars, layer.childCount)
    }
}
