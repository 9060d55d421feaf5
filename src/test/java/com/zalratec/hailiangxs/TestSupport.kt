package com.zalratec.hailiangxs

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** Test helpers: the backend stand-in on this machine, and waiting on the main looper. */
object TestSupport {
    private var server: BackendServer? = null

    /** Starts the stand-in once (fresh state per call when [fresh]) and points the app at it. */
    fun backend(fresh: Boolean = true): BackendServer {
        if (fresh || server == null) {
            server?.stop()
            server = BackendServer.start(0)
            System.setProperty("backend.url", server!!.baseUrl())
        }
        return server!!
    }

    /** Runs the main looper until [done] holds (requests answer on background threads). */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
