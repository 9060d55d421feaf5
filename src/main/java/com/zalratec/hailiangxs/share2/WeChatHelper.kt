/*
 * Wraps the WeChat Open SDK for login, webpage and image sharing, and payment. Each public action
 * obtains the IWXAPI that getApi builds lazily from ShareManager's context and registers with
 * APP_ID. It then checks that WeChat is installed, builds a request and sends it, reporting
 * problems through numeric error codes or onFail. Image shares pass through toShareUri, which on
 * Android 7+ with a new enough WeChat turns the local file into a FileProvider URI readable by
 * WeChat. getApi reads ShareManager.instance.context only on first use.
 */
package com.zalratec.hailiangxs.share2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.alibaba.fastjson.JSONObject
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

class WeChatHelper
{
    // Holds the result of registerApp from the call that created the API object.
    private var isRegistered: Boolean = false
    // Built lazily by getApi and then reused; if creation yields null, the next getApi call tries
    // again.
    private var api: IWXAPI? = null

    companion object {
        /**
         * Used both to create the API object and to register the app with WeChat.
         */
        val APP_ID = "YOUR_WECHAT_APP_ID"
        val AppSecret = "YOUR_WECHAT_APP_SECRET"
    }

    // Produces the type followed by the current milliseconds, for example "img" plus the
    // millisecond count. A null type gives only the digits, so two calls in the same millisecond
    // get equal ids.
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    // Returns a content URI string when FileProvider sharing applies, and otherwise the raw path,
    // unchecked. It returns null when the file is missing or getUriForFile throws, and callers
    // report null as error 1002.
    private fun toShareUri(context: Context, localUrl: String): String? {
        return if (isNougatOrLater() && supportsFileShare(context)) {
            val shareFile = File(localUrl)
            if (!shareFile.exists()) {
                return null
            }

            try {
                val shareUri = FileProvider.getUriForFile(context, "com.lanjingren.ivwen.share.provider", shareFile)
                // WeChat opens the file from its own process, so read permission on this URI is
                // granted to its package by name.
                context.grantUriPermission("com.tencent.mm", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareUri.toString()
            } catch (e: Exception) {
                null
            }
        } else {
            localUrl
        }
    }



    fun isNougatOrLater(): Boolean {
        // Build.VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
    }

    // minimum WeChat API level that accepts FileProvider URIs
    fun supportsFileShare(context: Context): Boolean {
        // With no API object the supported level counts as 0, so the check fails and toShareUri
        // returns the raw path.
        val appApi = getApi()
        return (appApi?.wxAppSupportAPI ?: 0) >= 0x27000D00
    }

    fun getApi(): IWXAPI? {
        if (api == null) {
            // The context comes from the ShareManager singleton at first use; later context
            // changes do not rebuild the API.
            api = WXAPIFactory.createWXAPI(ShareManager.instance.context, APP_ID, true)
            isRegistered = api?.registerApp(APP_ID) ?: false
        }
        return api
    }

    // Returns false when no API object could be made.
    fun isWeChatInstalled(): Boolean = getApi()?.isWXAppInstalled ?: false

    private var loginListener: LoginListener? = null

    fun registerLoginListener(listener: LoginListener?) {
        loginListener = listener
    }

    fun login(listener: LoginListener?)
    {
        val appApi = getApi()
        if (appApi != null)
        {
            if (!appApi.isWXAppInstalled)
            {
                listener?.onError(1006)
                return
            }
        }
        else
        {
            listener?.onError(1002)
        }
        // Requests the snsapi_userinfo scope; the fixed state string is sent along with the
        // request.
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_iyoule"
        // The elvis branch runs only when getApi() returns null. A false result from sendReq
        // produces no callback.
        getApi()?.sendReq(req) ?: listener?.onError(1002)
    }

    fun shareWebPageToSession(title: String, description: String, pic: Bitmap, url: String, listener: ShareListener?) {
        val appApi = getApi()
        if (appApi != null)
        {
            if (!appApi.isWXAppInstalled)
            {
                listener?.onError(1006)
                return
            }

        }
        else
        {
            listener?.onError(1002)
        }

        val webpage = WXWebpageObject(url)
        val msg = WXMediaMessage()
        //显示的title
        msg.title = title
        //显示的内容
        msg.description = description
        msg.mediaObject = webpage
        msg.setThumbImage(pic)

        val req = SendMessageToWX.Req()
        // The "appdata" prefix tags webpage transactions, while image shares use "img".
        req.transaction = buildTransaction("appdata")
        req.message = msg
        // WXSceneSession sends to a chat; the timeline methods below differ only in using
        // WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession
        getApi()?.sendReq(req) ?: listener?.onError(1002)

    }

    // Returns after reporting 1006 when WeChat is not installed, and after reporting 1002 when
    // there is no API object.
    fun shareImageToSession(context: Context, imagePath: String, listener: ShareListener?) {
        val appApi = getApi()
        if (appApi != null)
        {
            if (!appApi.isWXAppInstalled)
            {
                listener?.onError(1006)
                return
            }

        }
        else
        {
            listener?.onError(1002)
            return
        }

        // Holds either a content URI or the original path, depending on toShareUri; null means
        // error 1002.
        val filePath = toShareUri(context, imagePath)
        if (filePath != null)
        {
            val image = WXImageObject()
            image.setImagePath(filePath)
            val msg = WXMediaMessage()
            msg.mediaObject = image
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            getApi()?.sendReq(req) ?: listener?.onError(1002)
        }
        else
        {
            listener?.onError(1002)
        }
    }

    fun shareWebPageToTimeline(title: String, description: String, pic: Bitmap, url: String, listener: ShareListener?) {
        val appApi = getApi()
        if (appApi != null)
        {
            if (!appApi.isWXAppInstalled)
            {
                listener?.onError(1006)
                return
            }
        }
        else
        {
            listener?.onError(1002)
        }

        val webpage = WXWebpageObject(url)
        val msg = WXMediaMessage()
        msg.title = title
        msg.description = description
        msg.mediaObject = webpage
        msg.setThumbImage(pic)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("appdata")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        getApi()?.sendReq(req) ?: listener?.onError(1002)

    }

    fun shareImageToTimeline(context: Context, imagePath: String, listener: ShareListener?) {
        val appApi = getApi()
        if (appApi != null)
        {
            if (!appApi.isWXAppInstalled)
            {
                listener?.onError(1006)
                return
            }
        }
        else
        {
            listener?.onError(1002)
            return
        }

        // Same conversion as shareImageToSession, and a null result again ends with error 1002.
        val filePath = toShareUri(context, imagePath)

        if (filePath != null)
        {
            val image = WXImageObject()
            image.setImagePath(filePath)
            val msg = WXMediaMessage()
            msg.mediaObject = image
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            getApi()?.sendReq(req) ?: listener?.onError(1002)
        }
        else
        {
            listener?.onError(1002)
        }

    }

    // The payment request is filled from the keys appid, partnerid, prepayid, noncestr, timestamp,
    // package and sign.
    fun pay(payInfo: JSONObject, listener: PayListener?)
    {
        val appApi = getApi()
        if (appApi != null)
        {
            if (!appApi.isWXAppInstalled)
            {
                listener?.onFail()
                return
            }
        }
        else
        {
            listener?.onFail()
        }

        val req = PayReq()
        req.appId = payInfo.getString("appid")
        req.partnerId = payInfo.getString("partnerid")
        req.prepayId = payInfo.getString("prepayid")
        req.nonceStr = payInfo.getString("noncestr")
        req.timeStamp = payInfo.getString("timestamp")
        req.packageValue = payInfo.getString("package")
        req.sign = payInfo.getString("sign")

        // A null API counts as a failed send, so onFail fires when sendReq returns false or no API
        // object exists.
        val result = getApi()?.sendReq(req) ?: false

        if (!result)
        {
            listener?.onFail()
        }
    }
}
