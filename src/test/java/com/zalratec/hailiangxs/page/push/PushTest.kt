/*
 * Drives push handling from both push services and checks three outcomes. The message is stored in
 * CacheStore, a notification is shown, and a tap reaches HuaweiPushCustomActivity, which starts
 * the book detail, web page or splash screen. The helpers use the app's own entry points:
 * receivers are found in the manifest by action, and broadcasts are sent to the app package. Each
 * tap intent is fed into a freshly created HuaweiPushCustomActivity, and the activity it starts
 * next is the result.
 */
package com.zalratec.hailiangxs.page.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.xiaomi.mipush.sdk.MiPushMessage
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.PushBean
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.page.detail.BookDetailActivity
import com.zalratec.hailiangxs.page.splash.SplashActivity
import com.zalratec.hailiangxs.page.website.WebsiteActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Pushes from both services: kept, shown, and a tap opens the pushed book or page. */
@RunWith(AndroidJUnit4::class)
class PushTest {
    private val app = ApplicationProvider.getApplicationContext<XsApp>()

    /** The manifest's receiver for the push service's [action]. */
    private fun receiver(action: String): Any {
        // setPackage limits the query to this app's receivers, and single() fails the test if no
        // receiver, or more than one, handles the action.
        val found = app.packageManager.queryBroadcastReceivers(Intent(action).setPackage(app.packageName), 0)
        // The receiver is built by reflection from the class name the manifest registers, so a
        // receiver that is not registered fails here.
        return Class.forName(found.single().activityInfo.name).newInstance()
    }

    /**
     * The given key-value pairs fill the message's extra map, which is where the click tests below
     * put jump_url and title.
     */
    private fun message(vararg extra: Pair<String, String>) = MiPushMessage().apply { this.extra.putAll(extra) }

    /** The screen the push screen opens for [tap]. */
    private fun opened(tap: Intent): Intent {
        // The activity is only created, not resumed, so nextStartedActivity is non-null only if
        // the screen starts its target during onCreate.
        val activity = Robolectric.buildActivity(HuaweiPushCustomActivity::class.java, tap).create().get()
        return shadowOf(activity).nextStartedActivity
    }

    /** A pass-through push broadcast as the system delivers it to the manifest's receiver; the notification it shows. */
    private fun broadcast(vararg extra: Pair<String, String>): Notification {
        // Cancelling all notifications first lets the single() below see only this broadcast's
        // notification.
        val manager = app.getSystemService(NotificationManager::class.java).apply { cancelAll() }
        val fields = Bundle().apply { extra.forEach { putString(it.first, it.second) } }
        // The fields travel as a Bundle under the "extra" key. sendBroadcast only queues the
        // delivery, which is why the looper is idled next.
        app.sendBroadcast(Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.packageName).putExtra("extra", fields))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the receiver posted no notification or more than one.
        return shadowOf(manager).allNotifications.single()
    }

    @Test
    fun passThroughIsKeptShownAndItsTapOpensTheBook() {
        val shown = broadcast("id" to "7", "jump_id" to "3", "push_title" to "T", "content" to "C")
        // The stored push message is JSON that Gson reads back as a PushBean, and id "7" shows
        // this broadcast is the one that was kept.
        assertEquals("7", Gson().fromJson(CacheStore.getPushMsg(), PushBean::class.java).id)
        assertEquals("T", shown.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the intent wrapped in the notification's PendingIntent, replayed into the
        // push screen the way a tap would deliver it.
        val book = opened(shadowOf(shown.contentIntent).savedIntent)
        assertEquals(BookDetailActivity::class.java.name, book.component!!.className)
        // With jump_id "3" and id "7", the push screen opens BookDetailActivity with the id turned
        // into the int book_id 7.
        assertEquals(7, book.getIntExtra("book_id", 0))
        // a push with no target opens the app
        val start = opened(shadowOf(broadcast("push_title" to "U").contentIntent).savedIntent)
        assertEquals(SplashActivity::class.java.name, start.component!!.className)
    }

    @Test
    fun xiaomiNotificationTapOpensThePage() {
        // The Xiaomi receiver is found by its arrived-message action, and its click callback is
        // called directly, with no notification in between.
        val xiaomi = receiver("com.xiaomi.mipush.MESSAGE_ARRIVED") as XiaoMiPushReceiver
        xiaomi.onNotificationMessageClicked(app, message("jump_url" to "page", "title" to "T"))
        // The receiver starts the push screen from the application context, so the intent is taken
        // from the application's shadow and replayed.
        val page = opened(shadowOf(app).nextStartedActivity)
        assertEquals(WebsiteActivity::class.java.name, page.component!!.className)
        assertEquals("page", page.getStringExtra("url"))
        // '&', '=' and '#' in the values reach the page whole
        xiaomi.onNotificationMessageClicked(app, message("jump_url" to "page?a=1&b=2#c", "title" to "T&C=1"))
        val whole = opened(shadowOf(app).nextStartedActivity)
        assertEquals("page?a=1&b=2#c", whole.getStringExtra("url"))
        assertEquals("T&C=1", whole.getStringExtra("title"))
    }

    @Test
    fun huaweiPassThroughIsKeptAndItsUriOpensTheBook() {
        val huawei = receiver("com.huawei.android.push.intent.RECEIVE") as HuaweiPushRevicer
        // The Huawei pass-through payload is raw JSON bytes, and the same PushBean id check as on
        // the Xiaomi path shows it was stored.
        huawei.onPushMsg(app, """{"id":"9","jump_id":"3"}""".toByteArray(), android.os.Bundle())
        assertEquals("9", Gson().fromJson(CacheStore.getPushMsg(), PushBean::class.java).id)
        // A VIEW intent on this URI is checked against the manifest's intent filters, which must
        // route it to the push screen.
        val tap = Intent(Intent.ACTION_VIEW, Uri.parse("xiaomi://com.zalratec.hailiangxs/notification?id=9&jump_id=3"))
        assertEquals(HuaweiPushCustomActivity::class.java.name, app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name)
        // The id query parameter becomes book_id 9, so this URI path ends at the book, as the
        // broadcast path does.
        assertEquals(9, opened(tap).getIntExtra("book_id", 0))
    }
}
