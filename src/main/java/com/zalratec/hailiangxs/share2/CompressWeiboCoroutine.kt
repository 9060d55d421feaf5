package com.zalratec.hailiangxs.share2

import android.graphics.Bitmap
import com.zalratec.hailiangxs.utils.BitmapCompressUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

// Compresses on the service's dispatcher and blocks until the listener has the result.
fun MPShareService.compressWeiboBitmap(bitmap: Bitmap, listener: BitmapCallback) {
    // runBlocking holds the calling thread until compression finishes and the listener returns, so
    // the listener runs on the caller's thread.
    runBlocking {
        val job = async(dispatcher) {
            BitmapCompressUtils.compressBitmap(bitmap)
        }
        listener.onBitmapReady(job.await())
    }
}
