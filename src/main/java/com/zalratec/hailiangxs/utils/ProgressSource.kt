/*
 * Counts the bytes read through a response body and reports the whole-number percentage to a
 * DownloadListener on the main thread, only when it rises.
 */
package com.zalratec.hailiangxs.utils

import okhttp3.ResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource(
    private val responseBody: ResponseBody,
    private val source: Source,
    delegate: Source,
    private val listener: ApkDownloader.DownloadListener
) : ForwardingSource(delegate) {
    private val contentLength = responseBody.contentLength()
    private var bytesRead =  0L
    private var lastProgress = 0

    override fun read(sink: Buffer, byteCount: Long): Long {
        val read = super.read(sink, byteCount)
        // At end of stream read returns -1, which adds nothing to the total.
        bytesRead += if(read == -1L) 0L else read
        // For example, 1,000,000 of 2,000,000 bytes gives 50, and the fraction is truncated toward
        // zero.
        val progress = ((bytesRead.toFloat() / contentLength.toFloat()) * 100).toInt()
        if(progress > lastProgress) {
            lastProgress = progress
            MainThreadHandler.runOnMainThread {
                listener.onProgress(lastProgress)
            }
        }
        return read
    }
}
