/*
 * Downloads an APK from a URL into a local file on the app's serialExecutor and reports the
 * outcome to a DownloadListener on the main thread. A file already at least 5 MB long is treated
 * as complete and no request is made. Otherwise an OkHttp interceptor swaps the response body for
 * one whose source is a ProgressSource, so writing the body to disk also sends percentage updates.
 * The caller gets either onSuccess with the absolute path or onFailure.
 */
package com.zalratec.hailiangxs.utils

import android.util.Log
import com.zalratec.hailiangxs.XsApp
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import okio.sink

class ApkDownloader {
    companion object {

        /**
         * Returns at once, because all file and network work runs in the executor task.
         */
        fun download(url: String?, listener: DownloadListener) {
            XsApp.getInstance().serialExecutor.execute {
                // The file comes from the URL, so repeated calls for the same URL share one file
                // and can reuse a finished download.
                val apkFile = FileUtils.getApkDownloadFile(url)
                // an existing file of at least 5 MB is reported right away
                if (apkFile.length() >= 5 * 1024 * 1024) {
                    MainThreadHandler.runOnMainThread {
                        Log.e("UpgradeService", "apkFile.absolutePath is: ${apkFile.absolutePath}")
                        listener.onSuccess(apkFile.absolutePath)
                    }
                    return@execute
                }
                // Okio's File.sink() truncates by default, so a partial file from an earlier
                // attempt is overwritten, not resumed.
                val sink = apkFile.sink().buffer()
                try {
                    val okclient = OkHttpClient.Builder()
                        .readTimeout(15, TimeUnit.SECONDS)
                        // wraps the response body so that reading it reports progress
                        .addInterceptor(object : Interceptor {
                            override fun intercept(chain: Interceptor.Chain): Response {
                                val response = chain.proceed(chain.request())
                                val originalBody = response.body()!!
                                return response.newBuilder().body(object : ResponseBody() {
                                    override fun contentType(): MediaType? = originalBody.contentType()

                                    override fun contentLength(): Long = originalBody.contentLength()

                                    override fun source(): BufferedSource {
                                        val source = originalBody.source()
                                        // Buffering the ProgressSource means each chunk the sink
                                        // pulls passes through its read method, which counts the
                                        // bytes.
                                        return ProgressSource(this, source, source, listener).buffer()
                                    }
                                }).build()
                            }
                        })
                        .build()
                    val request = Request.Builder()
                        .get()
                        .url(url)
                        .build()
                    // The call is synchronous, which is fine here because this code already runs
                    // on the executor's thread.
                    val executor = okclient.newCall(request).execute()
                    val body = executor.body()
                    // Progress callbacks are posted while this copy runs, and it returns only once
                    // the body is exhausted.
                    sink.writeAll(body!!.source())
                    sink.flush()
                    sink.close()
                    if(apkFile.exists()) {
                        MainThreadHandler.runOnMainThread {
                            // Sends 100 explicitly, because the last ProgressSource update can
                            // fall below 100 after integer truncation.
                            listener?.onProgress(100)
                            listener?.onSuccess(apkFile.absolutePath)
                        }
                    } else {
                        MainThreadHandler.runOnMainThread {
                            listener?.onFailure()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the request, the body or the file write becomes one
                    // onFailure with no detail.
                    MainThreadHandler.runOnMainThread {
                        listener?.onFailure()
                    }
                } finally {
                    try {
                        // On the normal path the sink was already closed above, so this call
                        // covers the exception path.
                        sink.close()
                    } catch (e: Throwable) {
                        // failures while closing are ignored
                    }
                }
            }
        }
    }

    interface DownloadListener {
        fun onSuccess(path: String)
        fun onProgress(progress: Int)
        fun onFailure()
    }
}
