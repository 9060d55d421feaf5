/*
 * Decodes the image at path with the given size on the share manager's coroutine context, then
 * hands the bitmap to the listener.
 */
package com.zalratec.hailiangxs.share2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class CompressWxBitmapJob(private val shareManager: ShareManager, private val path: String, private val size: Float,
                          private val listener: BitmapCallback) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val deferred = coroutineScope.async(shareManager.coroutineContext) {
            DecodeWxPathJob(shareManager, path, size).decode()
        }
        // The callback runs in the caller's context after await returns.
        listener.onBitmapReady(deferred.await())
    }

}
