/*
 * Handles Huawei push callbacks. A new token is cached, and then a system-init request is sent;
 * its result is stored in the application object and several caches. Each incoming message is
 * decoded as UTF-8 JSON, turned into a PushBean and handed to PushManager. Opening a notification,
 * or tapping one of its buttons, cancels that notification by id. Message parsing errors are
 * logged and swallowed, so a bad payload stores nothing.
 */
package com.zalratec.hailiangxs.page.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import com.huawei.hms.support.api.push.PushReceiver
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.PushBean
import com.zalratec.hailiangxs.bean.SysInitResp
import com.zalratec.hailiangxs.bean.WordsResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import org.json.JSONObject

class HuaweiPushRevicer : PushReceiver() {
    override fun onToken(context: Context, token: String, extras: Bundle) {
        LogUtils.d("----华为【onToken】token=${token}" + "  belongId=${extras.getString("belongId")}")
        CacheStore.saveHuaweiToken(token)
        // Every token delivery starts a fresh system-init request, so repeated token callbacks
        // repeat the request.
        subscribeSysInit()
    }

    override fun onPushMsg(context: Context, msg: ByteArray, bundle: Bundle): Boolean {
        try {
            val str = String(msg, Charsets.UTF_8)
            LogUtils.d("华为【onPushMsg】$str")
            val jsonobject = JSONObject(str)
            // A missing key becomes an empty string instead of throwing. JSONObject.getString also
            // turns a present number into text, so {"id":12} gives "12".
            val TYPE = if (jsonobject.has("type")) jsonobject.getString("type") else ""
            val ID = if (jsonobject.has("id")) jsonobject.getString("id") else ""
            val CHAPTER_NAME = if (jsonobject.has("chapter_name")) jsonobject.getString("chapter_name") else ""
            val CONTENT = if (jsonobject.has("content")) jsonobject.getString("content") else ""
            val PUSH_TITLE = if (jsonobject.has("push_title")) jsonobject.getString("push_title") else ""
            var NAME = if (jsonobject.has("name")) jsonobject.getString("name") else ""
            var JUMP_ID = if (jsonobject.has("jump_id")) jsonobject.getString("jump_id") else ""
            var JUMP_URL = if (jsonobject.has("jump_url")) jsonobject.getString("jump_url") else ""
            var TITLE = if (jsonobject.has("title")) jsonobject.getString("title") else ""
            var PIC = if (jsonobject.has("pic")) jsonobject.getString("pic") else ""
            // An empty id or jump_id is replaced by "0", so a payload without "id" produces a
            // PushBean whose id is "0". The other absent fields stay empty strings.
            val ID1 = if (ID == "") "0" else ID
            val JUMP_ID1 = if (JUMP_ID == "") "0" else JUMP_ID
            val push = PushBean(TYPE, ID1, PUSH_TITLE, CONTENT, NAME, CHAPTER_NAME, TITLE, PIC, JUMP_ID1, JUMP_URL)
            PushManager.savePush(push)
            LogUtils.d("华为【onPushMsg】$TYPE")
        } catch (ex: Exception) {
            LogUtils.d(ex)
            ex.printStackTrace()
        }
        // Returns false for every message, whether or not it was parsed and saved.
        return false
    }

    /**
     * 点击通知时取消对应的通知
     */
    override fun onEvent(context: Context?, event: PushReceiver.Event?, extras: Bundle) {

        // A missing pushNotifyId defaults to 0, and 0 is treated below as "nothing to cancel".
        val notifyId: Int = extras.getInt("pushNotifyId", 0)
        val message: String? = extras.getString("pushMsg")
        LogUtils.d("---华为【onEvent】event=$event" + "  notifyId=$notifyId" + "  message=$message")

        // Only notification-open and button-click events cancel anything. All other events are
        // just logged and passed on to super.
        if (PushReceiver.Event.NOTIFICATION_OPENED == event || PushReceiver.Event.NOTIFICATION_CLICK_BTN == event) {
            // The context is force-unwrapped here, so a null context on these two events throws.
            val manager =
                context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (notifyId != 0) {
                manager.cancel(notifyId)
            }

        }
        // Super is called for every event, after any cancellation has been done.
        super.onEvent(context, event, extras)
    }

    override fun onPushState(context: Context?, pushState: Boolean) {
        LogUtils.d("华为【onPushState】连接状态：$pushState")
    }

    private fun subscribeSysInit() {
        val sysInitObserver = SysInitObserver()
        BookApiClient.mainInstance.initSystemAsync().subscribe(sysInitObserver)
    }

    /**
     * This is a nested class, not an inner one, so it keeps no reference to the receiver instance.
     */
    private class SysInitObserver : ResponseObserver<SysInitResp>() {
        override fun onSuccess(sysInitResp: SysInitResp?) {
            super.onSuccess(sysInitResp)
            // A null response or a null result returns before anything is stored.
            val result = sysInitResp?.result ?: return
            val application = XsApp.getInstance()
            application.setSysInit(result)
            CacheStore.saveSysInit(result)
            // Each optional section is saved only when present, so a missing section leaves its
            // previously cached value untouched.
            if (result.login_info != null) {
                UserSession.saveLoginBean(result.login_info)
            }
            if (result.user_info != null) {
                UserSession.saveUserInfo(result.user_info)
            }
            if (result.readtime_info != null) {
                CacheStore.saveReadTime(result.readtime_info)
            }
            if (result.hot_info != null) {
                // hot_info is wrapped in a new WordsResp because the search-hot cache stores the
                // whole response type.
                val resp = WordsResp()
                resp.result = result.hot_info
                CacheStore.saveSearchHot(resp)
            }
        }
    }


}
