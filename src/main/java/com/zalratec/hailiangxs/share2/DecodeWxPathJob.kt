/*
 * Decodes an image file and compresses it toward a size, either handing the result to a listener
 * from a background coroutine or returning it directly from a job object.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.BitmapCompressUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun MPShareService.compressWxBitmap(path: String, size: Float, listener: BitmapCallback) {
    GlobalScope.launch {
        val job = async(dispatcher) {
            BitmapCompressUtils.compressBitmapToSize(context, BitmapFactory.decodeFile(path), size, R.mipmap.icon)
        }
        listener.onBitmapReady(job.await())
    }
}

/**
 * A decode of [path] at [size], as CompressWxBitmapJob names it.
 */
class DecodeWxPathJob(val shareManager: ShareManager, val path: String, val size: Float) {
    /**
     * Works on the calling thread and returns the bitmap, using the ShareManager's context.
     */
    fun decode(): Bitmap =
        BitmapCompressUtils.compressBitmapToSize(shareManager.context, BitmapFactory.decodeFile(path), size, R.mipmap.icon)
}
