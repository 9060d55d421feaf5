package com.zalratec.hailiangxs.page.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.gson.Gson
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.PushBean
import com.zalratec.hailiangxs.cache.CacheStore

/** Keeps the pushes that arrive and shows them as notifications that open their target. */
class PushManager {

    /** Keeps [push] and shows it; a tap opens its target through [HuaweiPushCustomActivity]. */
    fun handle(push: PushBean) {
        // The push is kept before it is shown, and savePush keeps only the latest one.
        savePush(push)
        val context = XsApp.getInstance()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = context.getString(R.string.push_channel)
        // Notification channels exist only from API 26. Creating one again with the same id leaves
        // the existing channel in place.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // a field the push lacks stays out of the uri (a push with no target opens the app)
        val uri = Uri.parse("xiaomi://com.zalratec.hailiangxs/notification").buildUpon()
        listOf("id" to push.id, "jump_id" to push.jump_id, "jump_url" to push.jump_url, "title" to push.push_title)
            .forEach { (key, value) -> if (value != null) uri.appendQueryParameter(key, value) }
        val intent = Intent(context, HuaweiPushCustomActivity::class.java).setData(uri.build())
        // Only the low 32 bits of the millisecond time are kept. It is also the PendingIntent
        // request code, so each push gets its own notification and tap intent. Two pushes in the
        // same millisecond share both.
        val notifyId = System.currentTimeMillis().toInt()
        val tap = PendingIntent.getActivity(context, notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        manager.notify(notifyId, NotificationCompat.Builder(context, channel)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(push.push_title)
            .setContentText(push.content)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build())
    }

    companion object {
        @JvmField
        val instance = PushManager()

        /** Keeps [push] (the latest one) for later. */
        @JvmStatic
        fun savePush(push: PushBean) {
            CacheStore.savePushMsg(Gson().toJson(push))
        }
    }
}
