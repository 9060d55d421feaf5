/*
 * Decodes an image file and compresses it on the service's dispatcher, blocking the calling thread
 * until the listener has received the result.
 */
package com.zalratec.hailiangxs.share2

import android.graphics.BitmapFactory
import com.zalratec.hailiangxs.utils.BitmapCompressUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

fun MPShareService.compressWeiboBitmap(path: String, listener: BitmapCallback) {
    runBlocking {
        val job = async(dispatcher) {
            BitmapCompressUtils.compressBitmap(BitmapFactory.decodeFile(path))
        }
        listener.onBitmapReady(job.await())
    }
}
