package com.zalratec.hailiangxs

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.LoginResp
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import server.BackendServer

/** Test helpers: the backend stand-in on this machine, and waiting on the main looper. */
object TestSupport {
    private var server: BackendServer? = null

    /** Starts the stand-in once (fresh state per call when [fresh]) on [port] (0: any free one) and points the app at it. */
    fun backend(fresh: Boolean = true, port: Int = 0): BackendServer {
        if (fresh || server == null) {
            server?.stop()
            server = BackendServer.start(port)
            System.setProperty("backend.url", server!!.baseUrl())
        }
        return server!!
    }

    /** Signs in as the stand-in's device user, as the splash does, and keeps the session. */
    fun deviceLogin() {
        var login: LoginResp? = null
        BookApiClient.mainInstance.login(HashMap()).subscribe(object : ResponseObserver<LoginResp>() {
            override fun onSuccess(t: LoginResp) {
                login = t
            }
        })
        // The answer comes on another thread; this waits up to 10 s.
        idleUntil { login != null }
        UserSession.saveLoginBean(login!!.result)
    }

    /** A load-more of [refresh] fails (nothing listens at the address); once it is in, a further one asks for page 2 (none). */
    fun failedLoadMoreLetsTheNextOneThrough(refresh: SmartRefreshLayout) {
        val url = System.getProperty("backend.url")
        // Nothing listens on port 1 of loopback, so the connection is refused and this load fails.
        System.setProperty("backend.url", "http://127.0.0.1:1/")
        refresh.autoLoadMore()
        // Restored at once, so only the load-more started above aims at port 1.
        System.setProperty("backend.url", url)
        // Cleared so that only a toast from the following load-mores can match.
        ShadowToast.reset()
        idleUntil {
            // Retried each turn until a load-more past the last page shows that toast text.
            refresh.autoLoadMore()
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "没有更多数据"
        }
    }

    /** Runs the main looper until [done] holds (requests answer on background threads). */
    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // Fails with "timed out" after timeoutMs, 10 s by default.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** Lays the list out at 1080 × [height] px and returns the view of every row (they must all fit). */
fun RecyclerView.rows(height: Int = 5000): List<View> {
    // EXACTLY forces 1080 px by height whatever size the list asks for.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, height)
    // !! throws for a row left unlaid because it falls past height. For example, 20 rows of 300 px
    // need 6000 px, above the 5000 default.
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/** The texts of every TextView under [v], in layout order. */
fun texts(v: View?): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}
