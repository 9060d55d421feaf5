/*
 * Resolves an image to a local file, downloading it when the url starts with "http", and decodes
 * it into a bitmap. If that fails, it falls back to the app icon, cached as a JPEG. The path field
 * is set inside the coroutine and read after await, so the listener gets the final path.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File
import java.io.FileOutputStream
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.FileUtils

/**
 * 下载图片
 */
class DownloadImageJob(
    private val shareManager: ShareManager,
    private var path: String?,
    private val imageUrl: String,
    private val listener: ImagePathBitmapCallback
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val deferred = coroutineScope.async(context = shareManager.coroutineContext) {
            path = if (!imageUrl.startsWith("http")) {
                imageUrl //本地图
            } else {
                shareManager.downloadImage(imageUrl)
            }
            val result = if (!path.isNullOrEmpty() && File(path!!).exists()) {
                BitmapFactory.decodeFile(path)
            } else {
                null
            }
            // A missing file and a failed decode both lead to the icon fallback; without a context
            // the result is null.
            if (result == null) {
                val context = shareManager.context ?: return@async null
                val thumb: Bitmap? = BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.icon
                )
                val thumbName =
                    FileUtils.getCacheDirWithSlash(context) + "share.jpg"
                try {
                    val file = File(thumbName)
                    // An existing cached file is reused as the path without rewriting it.
                    if (file.exists()) {
                        path = thumbName
                        return@async thumb
                    }
                    file.createNewFile()
                    val fos = FileOutputStream(file)
                    // Quality 100 writes the icon at full JPEG quality.
                    thumb!!.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    path = thumbName
                    thumb
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                result
            }
        }
        val thumb = deferred.await()
        // A null result, from a missing context or a failed write, skips the callback, so the
        // listener is never notified.
        if (thumb is Bitmap)
        listener.onImageBitmapReady(path!!, thumb)
    }
}
