/*
 * Checks that InitializeService, which XsApp.onCreate starts, posts the night mode stored in
 * CacheStore as a NightModelEvent on the default EventBus. The test stores true, subscribes Nights
 * and finds the intent that XsApp recorded. It then runs that intent through Robolectric's
 * IntentService controller.
 */
package com.zalratec.hailiangxs.service

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.support.NightModelEvent
import com.zalratec.hailiangxs.cache.CacheStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class InitializeServiceTest {

    class Nights {
        val seen = mutableListOf<Boolean>()

        @Subscribe
        fun on(event: NightModelEvent) {
            seen.add(event.isNight)
        }
    }

    @Test
    fun theAppStartPostsTheStoredNightMode() {
        CacheStore.setNightMode(true)
        val nights = Nights()
        EventBus.getDefault().register(nights)
        val app = ApplicationProvider.getApplicationContext<XsApp>()
        val intent = generateSequence { shadowOf(app).nextStartedService }   // the one XsApp.onCreate started
            .first { it.component!!.className == InitializeService::class.java.name }
        // handleIntent runs the service's work for this intent before the subscriber is
        // unregistered on the next line.
        Robolectric.buildIntentService(InitializeService::class.java, intent).create().handleIntent()
        EventBus.getDefault().unregister(nights)
        // Exactly one event carrying true; a second post, or the false default, would fail this
        // check.
        assertEquals(listOf(true), nights.seen)
    }
}
