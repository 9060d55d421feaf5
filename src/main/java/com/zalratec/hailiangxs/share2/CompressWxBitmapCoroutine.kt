/*
 * Starts a GlobalScope coroutine that compresses a bitmap toward a size on the service's
 * dispatcher and hands it to the listener, while the caller returns at once.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.BitmapCompressUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun MPShareService.compressWxBitmap(bitmap: Bitmap, size: Float, listener: BitmapCallback) {
    GlobalScope.launch {
        val job = async(dispatcher) {
            BitmapCompressUtils.compressBitmapToSize(context, bitmap, size, R.mipmap.icon)
        }
        listener.onBitmapReady(job.await())
    }
}
