/*
 * Drives sharing, WeChat login and WeChat payment through one lazily created singleton that also
 * subscribes to EventBus. A share enters at share or launchShare, which need a FragmentActivity
 * and run toShare on its lifecycleScope. toShare stores the listener and data, tags the title with
 * channel parameters, and hands the URL to shareImageUrl with a listener wrapped around a
 * ShareTask. shareImageUrl downloads into the cache directory on one background thread, then
 * starts the thumbnail job. The context from initContext is read by the EventBus handler, by
 * downloadImage and by WeChatHelper when it first builds its API object, so set it first.
 */
package com.zalratec.hailiangxs.share2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSONObject
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.ShareEvent
import com.zalratec.hailiangxs.utils.FileUtils
import com.zalratec.hailiangxs.utils.SystemInfoUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 分享管理类
 *
 */
class ShareManager private constructor() {

    /**
     * One WeChat helper is reused for every share, login and pay call; its API object is built on
     * first use and then kept.
     */
    var wxShareService = WeChatHelper()

    //分享回调
    var shareListener: ShareListener? = null

    // 微信登录回调
    var wxLoginlistener: LoginListener? = null

    /**
     * Holds the last listener passed to startWxPay; the same listener goes to the helper, which
     * reports failures through onFail.
     */
    var wxPayListener: PayListener? = null

    /**
     * Holds the data of the most recent toShare call; each new share overwrites it.
     */
    var currShareData: ShareData? = null

    /**
     * Set through initContext. While it is null, shareImage drops events and downloadImage has no
     * cache directory to build a path from.
     */
    var context: Context? = null

    /**
     * The constructor is private and instance is built once, so this registration happens a single
     * time for the whole app.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /** The share sheet's image share (ShareEvent): the cached image to a WeChat chat or to Moments. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareImage(event: ShareEvent) {
        // Events that arrive before initContext are ignored, and no listener hears about them.
        val context = context ?: return
        // Routes on platName with the same keys as toShare. Results go to the shareListener saved
        // by the last toShare call, and any other platform gets error 1003.
        when (event.platName) {
            "Wechat" -> wxShareService.shareImageToSession(context, event.params.imagePath, shareListener)
            "WechatMoments" -> wxShareService.shareImageToTimeline(context, event.params.imagePath, shareListener)
            else -> shareListener?.onError(1003)
        }
    }

    /**
     * Stores a strong reference; if an Activity is passed, the singleton keeps that Activity until
     * another context replaces it.
     */
    fun initContext(context: Context) {
        this.context = context
    }

    /**
     * 后台线程
     */
    private val backgroundDispatcher = newFixedThreadPoolContext(1, "bg")

    /** The background context the image jobs run on. */
    val coroutineContext: CoroutineContext
        get() = backgroundDispatcher

    /**
     * Supplies the two compressWxBitmap overloads used below, one taking a Bitmap and one a file
     * path, each with a size and a callback.
     */
    private val mpShareService = ShareServiceFactory()

    /**
     * Forwards the arguments, reordered to the factory's bitmap-first order.
     */
    private fun compressWxShareBitmap(size: Float, bitmap: Bitmap, listener: BitmapCallback) =
        mpShareService.compressWxBitmap(bitmap, size, listener)

    /**
     * Same forwarding as above, for a file path instead of a Bitmap.
     */
    private fun generateThumbnailOnlyForWx(size: Float, path: String, listener: BitmapCallback) =
        mpShareService.compressWxBitmap(path, size, listener)

    /** Decodes the downloaded image (or the app icon when there is none) and hands it on with its path. */
    private suspend fun generateThumbnailOnlyForWeb(imageUrl: String, path: String, listener: ImagePathBitmapCallback) =
        coroutineScope { DownloadImageJob(this@ShareManager, path, imageUrl, listener).run(this) }

    /**
     * 检查微信是否安装
     *
     * @return 微信是否安装
     */
    val isWXAppInstalled: Boolean
        get() = wxShareService.isWeChatInstalled()

    /**
     * Plain alias for launchShare.
     */
    fun share(mActivity: Activity, shareData:ShareData, listener:ShareListener?) {
        launchShare(mActivity,shareData,listener)
    }

    /**
     * 第三方分享
     *
     * @param listener 分享状态 可null
     */
    fun launchShare(activity: Activity, shareData: ShareData, listener: ShareListener?) {
        // Only a FragmentActivity supplies a lifecycleScope here. Any other Activity makes the
        // call return with nothing launched and no listener callback. The launched work is
        // cancelled along with the activity's lifecycle.
        var l = (activity as? FragmentActivity)?.lifecycleScope ?:return
        l.launch {
            toShare(listener, shareData,activity)
        }
    }

    /**
     * runBlocking makes toShare an ordinary function and blocks the calling thread until the body
     * returns. The body only starts coroutines on the activity's scope through shareImageUrl, so
     * it finishes quickly.
     */
    private fun toShare(listener: ShareListener?, shareData: ShareData, context: Activity): Unit = runBlocking {
        // These fields are shared state: shareImage later reads shareListener, so event-driven
        // image shares report to the latest share's listener.
        shareListener = listener
        currShareData = shareData
        // One ShareTask is built per call; it carries the activity, data and listener into
        // whichever wrapper listener is chosen below.
        val shareTask = ShareTask(this@ShareManager, context, shareData, listener)

        when (shareData.platform) {
            "Wechat" -> {
                // Example: a title "abc" becomes
                // "abc?from=singlemessage&first_share_to=singlemessage", while "abc?x=1" gets the
                // same pair joined with "&".
                shareData.title = addSingleMessageParams(shareData.title)

                // The "link" type always passes the URL on, and "pic" does so only for http URLs.
                // Any other type ends without calling the listener.
                if (shareData.type == "link")
                {
                    val url = shareData.url
                    shareImageUrl(url, CompressThenShareListener(shareTask), context)
                }
                else
                {
                    if (shareData.type == "pic")
                    {
                        val url = shareData.url
                        val lowerUrl = url.lowercase()
                        if (lowerUrl.startsWith("http"))
                        {
                            shareImageUrl(
                                    shareData.url,
                                    SharePathListener(shareTask),
                                    context)
                        }
                    }
                }
            }
            "WechatMoments" -> {
                // Same layout as the Wechat branch, but with timeline parameters and the timeline
                // listener wrappers.
                shareData.title = addTimelineParams(shareData.title)

                if (shareData.type == "link")
                {
                    val url = shareData.url
                    shareImageUrl(
                            url,
                            CompressThenShareToTimelineListener(shareTask),
                            context)
                }
                else
                {
                    if (shareData.type == "pic") {
                        val url = shareData.url
                        val lowerUrl = url.lowercase()
                        if (lowerUrl.startsWith("http"))
                        {
                            val imageUrl = shareData.url
                            shareImageUrl(
                                    imageUrl,
                            SharePathToTimelineListener(shareTask),
                            context)
                        }
                    }
                }
            }
            else -> listener?.onError(1003)
        }


    }

    /**
     * 注册微信登录监听
     *
     * @param listener 登录回调 可为null
     */
    fun registerLoginListener(listener: LoginListener?) {
        // The listener is kept both here and in the helper, which only stores it.
        wxLoginlistener = listener
        wxShareService.registerLoginListener(listener)
    }

    /**
     * 根据json参数信息开启微信支付
     *
     * @param payInfo  支付json信息
     * @param listener 支付结果监听
     */
    fun startWxPay(payInfo: JSONObject, listener: PayListener?) {
        // Stored here and passed to pay, which calls onFail when WeChat is missing or the request
        // cannot be sent.
        wxPayListener = listener
        wxShareService.pay(payInfo, listener)
    }

    /**
     * 处理Bitmap，压缩到32k以内
     */
    @Throws(InterruptedException::class)
    fun processBitmapInBackground(bitmap: Bitmap, listener: BitmapCallback) {
        // Blocks the calling thread until the one-thread background dispatcher finishes
        // compressing, with 140 and a 32768-byte limit. The listener is then called on the
        // original thread.
        runBlocking {
            val thumbBmp = withContext(backgroundDispatcher) {
                BitmapUtils.compressObtainBitmap(bitmap, 140, 32L * 1024L)
            }
            listener.onBitmapReady(thumbBmp)
        }
    }

    /**
     * 文件路径转化Bitmap
     */
    @Throws(InterruptedException::class)
    fun processImagePathInBackground(path: String, listener: BitmapCallback) {
        // Same as processBitmapInBackground, but the bitmap is decoded from a file path and the
        // limit is 131072 bytes (128 KiB).
        runBlocking {
            val thumbBmp = withContext(backgroundDispatcher) {
                BitmapUtils.compressObtainBitmap(path, 140, 128L * 1024L)
            }
            listener.onBitmapReady(thumbBmp)
        }
    }

    /**
     * 分享微信好友图片
     *
     * @param bitmap 图片bitmap
     * @param listener 回调
     */
    fun shareBitmap(activity:Activity? = null, bitmap: Bitmap, size:Float, listener: BitmapCallback) {
        // A null activity (the default) or a non-FragmentActivity skips the work with no callback.
        var l = (activity as? FragmentActivity)?.lifecycleScope ?:return
        l.launch {
            compressWxShareBitmap(size,bitmap,listener)
        }
    }

    /**
     * 分享微信好友图片
     *
     * @param path 图片路径
     */
    fun shareImagePath(activity:Activity? = null, path:String, size:Float,listener: BitmapCallback) {
        // Same FragmentActivity requirement as shareBitmap.
        var l = (activity as? FragmentActivity)?.lifecycleScope ?:return
        l.launch {
            generateThumbnailOnlyForWx(size,path,listener)
        }
    }

    /**
     * 分享网络图片
     *
     * @param imageUrl 网络图片
     * @param listener 回调
     */
    fun shareImageUrl(imageUrl: String, listener: ImagePathBitmapCallback,activity: Activity? = null) {
        // Filled by the background download. It stays empty when the download fails, and that
        // empty path is still passed on.
        var rPath = ""
        var l = (activity as? FragmentActivity)?.lifecycleScope ?:return
        l.launch {
            // The download runs on the single background thread, so downloads for concurrent
            // shares run one after another.
            rPath = withContext(backgroundDispatcher) { downloadImage(imageUrl) }
            // Resumes on the lifecycle scope's dispatcher and hands the original URL and the local
            // path to the thumbnail job.
            generateThumbnailOnlyForWeb(imageUrl,rPath,listener)
        }
    }

    /**
     * 获取缩略图地址
     */
    fun buildThumbnailUrl(coverImgURL: String, cover_crop: String,medium: String): String {
        // Example: "a.jpg-big?v=1" strips to "a.jpg", then becomes "a.jpg-thumb2" for
        // WechatMoments and "a.jpg-thumb" for any other medium.
        var v = stripImageSuffix(coverImgURL)
        if (medium == "WechatMoments") {
            v += "-thumb2"
        } else {
            v += "-thumb"
        }
        return v
    }

    /**
     * Uses the same stripping as buildThumbnailUrl; for example, "a.png-x" gives
     * "a.png-video_share_thumb" for any medium but WechatMoments.
     */
    fun buildVideoThumbnailUrl(coverImgURL: String, medium: String): String {
        var v = stripImageSuffix(coverImgURL)
        if (medium == "WechatMoments") {
            v += "-video_share_thumb2"
        } else {
            v += "-video_share_thumb"
        }
        return v
    }

    /**
     * Matching is case-sensitive, so "wechat" or "QQ" fall through to other. Unlike
     * getShareFromKey, there is no "transmit" case.
     */
    fun getShareToKey(mpShareData:ShareData): String {
        when (mpShareData.medium) {
            "Wechat" -> return ShareChannel.wechat()
            "WechatMoments" -> return ShareChannel.wechatMoments()
            "qq" -> return ShareChannel.qq()
            "qzone" -> return ShareChannel.qzone()
            "weibo" -> return ShareChannel.weibo()
            "wxwork" -> return ShareChannel.wxwork()
            "copy" -> return ShareChannel.copy()
            "dingding" -> return ShareChannel.dingding()
            "wechatmina" -> {
                return ShareChannel.wechatMina()
            }
            else -> return ShareChannel.other()
        }
    }

    /**
     * Same table as getShareToKey, plus the "transmit" key.
     */
    fun getShareFromKey(mpShareData:ShareData): String {
        when (mpShareData.medium) {
            "Wechat" -> return ShareChannel.wechat()
            "WechatMoments" -> return ShareChannel.wechatMoments()
            "qq" -> return ShareChannel.qq()
            "qzone" -> return ShareChannel.qzone()
            "weibo" -> return ShareChannel.weibo()
            "wxwork" -> return ShareChannel.wxwork()
            "copy" -> return ShareChannel.copy()
            "dingding" -> return ShareChannel.dingding()
            "transmit" -> return ShareChannel.transmit()
            "wechatmina" -> {
                return ShareChannel.wechatMina()
            }
            else -> return ShareChannel.other()
        }
    }

    /**
     * 添加单聊分享的参数
     */
    private fun addSingleMessageParams(url: String): String {
        // A "?" anywhere in the text, even after a "#", selects the "&" form.
        return if (url.contains("?")) {
            "$url&from=singlemessage&first_share_to=singlemessage"
        } else {
            "$url?from=singlemessage&first_share_to=singlemessage"
        }

    }

    /**
     * 添加微信朋友圈分享的参数
     */
    private fun addTimelineParams(url: String): String {
        return if (url.contains("?")) {
            "$url&from=timeline&first_share_to=timeline"
        } else {
            "$url?from=timeline&first_share_to=timeline"
        }
    }

    /**
     * 添加企业微信分享的参数
     */
    private fun addWeixinWorkParams(url: String): String {
        return if (url.contains("?")) {
            "$url&from=qiyeweixin&first_share_to=qiyeweixin"
        } else {
            "$url?from=qiyeweixin&first_share_to=qiyeweixin"
        }
    }

    /**
     * 添加QQ分享的参数
     */
    private fun addQqParams(url: String): String {
        return if (url.contains("?")) {
            "$url&from=qq&first_share_to=qq"
        } else {
            "$url?from=qq&first_share_to=qq"
        }
    }

    /**
     * 添加QQ空间分享的参数
     */
    private fun addQzoneParams(url: String): String {
        return if (url.contains("?")) {
            "$url&from=qzone&first_share_to=qzone"
        } else {
            "$url?from=qzone&first_share_to=qzone"
        }
    }

    /**
     * 添加微博分享的参数
     */
    private fun addWeiboParams(url: String): String {
        return if (url.contains("?")) {
            "$url&from=weibo&first_share_to=weibo"
        } else {
            "$url?from=weibo&first_share_to=weibo"
        }
    }

    /**
     * 是否为xml中不允许出现的字符
     */
    private fun isInvalidXmlChar(character: Char): Boolean {

        // Returns false (keep) for NUL, tab, LF, CR, U+0020–U+D7FF and U+E000–U+FFFD. Everything
        // else, such as U+0001 or U+FFFE, is reported invalid.
        if (character == 0x0.toChar())
            return false
        if (character == 0x9.toChar())
            return false
        if (character == 0xA.toChar())
            return false
        if (character == 0xD.toChar())
            return false
        if (character >= '\u0020' && character <= '\uD7FF')
            return false
        if (character >= '\uE000' && character <= '\uFFFD')
            return false
        // A surrogate half such as U+D800 misses every range above and reaches this line, which
        // returns true for it.
        return if (character.toInt() >= 0x10000 && character.toInt() <= 0x10FFFF) false else true

    }


    /**
     * 去掉img的后缀
     */
    private fun stripImageSuffix(coverImgURL: String): String {
        // Cuts the query first. Then, if the URL holds "jpg-", "gif-" or "png-", it cuts from the
        // last "-", so "a.gif-s-m" becomes "a.gif-s". A URL without those markers keeps everything
        // before "?".
        var v = coverImgURL

        if (v.contains("?")) {
            v = v.substring(0, v.indexOf("?"))
        }
        if (v.contains("jpg-")) {
            v = v.substring(0, v.lastIndexOf("-"))
        } else if (v.contains("gif-")) {
            v = v.substring(0, v.lastIndexOf("-"))
        } else if (v.contains("png-")) {
            v = v.substring(0, v.lastIndexOf("-"))
        }
        return v
    }

    /**
     *  去除不允许出现在xml中的字符
     */
    private fun stripInvalidChars(oldString: String): String {
        val buffer = StringBuilder()
        val length = oldString.length
        var i = 0
        while (i < length) {
            val codePoint = oldString[i]
            if (!isInvalidXmlChar(codePoint)) {
                buffer.append(codePoint)
            }
            i++
        }
        return buffer.toString()
    }

    /**
     * 添加钉钉分享的参数
     */
    private fun addDingdingParams(url: String): String {
        // Also appends _dt_no_comment=false, which the other channel helpers do not add.
        return if (url.contains("?")) {
            "$url&from=dingding&first_share_to=dingding&_dt_no_comment=false"
        } else {
            "$url?from=dingding&first_share_to=dingding&_dt_no_comment=false"
        }
    }

    /**
     * 下载图片到本地缓存，返回本地路径，失败返回空字符串
     */
    fun downloadImage(path: String): String {
        // An empty URL returns an empty string before any I/O.
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        try {
            var filePath = ""
            val ctx = context
            if (ctx != null) {
                // The file name is derived from the URL, so sharing the same URL again reuses the
                // cached file without downloading.
                filePath = FileUtils.getCacheDirPath(ctx) + SystemInfoUtils.toFileName(path) + ".jpg"
                if (File(filePath).exists()) {
                    return filePath
                }
            }
            val buffer = ByteArray(1024)
            var input: InputStream? = null
            var output: FileOutputStream? = null
            try {
                input = BookApiClient.mainInstance.downloadFile(path).byteStream()
                val tempFile = File(filePath)
                output = FileOutputStream(tempFile)
                // The loop stops when read is at most zero: -1 at end of stream, or 0 when input
                // is null.
                var read = input?.read(buffer) ?: 0
                while (read > 0) {
                    output.write(buffer, 0, read)
                    read = input?.read(buffer) ?: 0
                }
                output.flush()
                // Returns the written file's absolute path. Any exception while downloading or
                // writing is printed, and the method falls through to return an empty string.
                return tempFile.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Close failures are swallowed, so they never replace the value already being
                // returned.
                try {
                    input?.close()
                } catch (e: IOException) {
                }
                try {
                    output?.close()
                } catch (e: IOException) {
                }
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    companion object {
        /**
         * The private constructor plus synchronized lazy yields a single instance, even when
         * several threads touch it first.
         */
        val instance: ShareManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShareManager() }

         /**
          * Maps a channel key to its Chinese label. Keys are case-sensitive, and unknown keys give
          * an empty string.
          */
         fun getChannelDisplayName(key: String): String {
            return when (key) {
                "Wechat" -> "微信好友"
                "WechatMoments" ->

                    "朋友圈"
                "qq" ->
                    "QQ"
                "qzone" ->
                    "QQ空间"
                "weibo" ->
                    "新浪微博"
                "copy" ->
                    "复制链接"
                "wxwork" ->
                    "企业微信"
                "dingding" ->
                    "钉钉"
                "transmit" ->
                    "动态"
                "wechatmina" ->
                    "微信小程序"
                "private_message" ->
                    "美友"
                "topicinvite" ->
                    "邀请参与"

                "other" ->
                    "其他"
                else -> ""
            }
        }
    }
}
