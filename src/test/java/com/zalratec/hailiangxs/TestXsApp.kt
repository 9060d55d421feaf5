package com.zalratec.hailiangxs

import com.bumptech.glide.request.target.ViewTarget
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor

/**
 * The application under Robolectric (picked by its name): each test starts the app anew in one JVM, and Glide
 * refuses a second `ViewTarget.setTagId` (XsApp.onCreate) once it loaded an image, so its flag is cleared first.
 * Rx's io work runs on one pool, and a new start waits (up to 2 s) for the last test's work to end, so that a
 * stale shelf load (a view of an earlier test still takes UpdateShuJiaEvent) can't write into the next one's stores.
 * The book cache folder is fixed at the first start (AppConstants), so each start empties it.
 */
class TestXsApp : XsApp() {
    override fun onCreate() {
        val end = System.currentTimeMillis() + 2000
        // After 2 s it gives up rather than hang, so a task that never ends only slows each start.
        while (io.activeCount > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
        ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
        super.onCreate()
        File(AppConstants.bookCacheDir).deleteRecursively()
    }

    companion object {
        /**
         * Daemon threads keep a queued task from holding the JVM open. The pool is shared by every
         * start, so activeCount also counts an earlier test's tasks.
         */
        private val io = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } } as ThreadPoolExecutor

        init {
            val scheduler = Schedulers.from(io)
            // The companion is set up once per JVM, so this hook is installed once, and every
            // later Schedulers.io() hands out this pool.
            RxJavaHooks.setOnIOScheduler { scheduler }
        }
    }
}
