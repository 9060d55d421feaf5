/*
 * Opens CouponsListActivity against the backend with a saved login token and checks its tabs, one
 * per status. Each tab is a fragment whose arguments carry a status string, and list finds that
 * tab's RecyclerView, or null once the tab's view is gone. Every wait idles the looper for 700 ms
 * per poll so delayed rows can appear. The shared setup waits for tab "1" to show its coupon
 * before each test runs.
 */
package com.zalratec.hailiangxs.page.coupons

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager.widget.ViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.texts
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.page.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Each test starts from open(), which has already waited for tab "1" to load.
 */
@RunWith(AndroidJUnit4::class)
class CouponsTest {

    /**
     * Set in open() before every test; reading it any earlier throws.
     */
    private lateinit var page: CouponsListActivity

    /**
     * Finds the tab by its status argument, not by pager position. The ?. chain gives null when
     * the fragment or its view does not exist.
     */
    private fun list(status: String) = page.supportFragmentManager.fragments
        .firstOrNull { it.arguments?.getString("status") == status }?.view?.findViewById<RecyclerView>(R.id.mRecyclerView)

    // rows appear 600 ms after the answer (the refresh animation)
    private fun waitFor(done: () -> Boolean) = TestSupport.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); done() }

    @Before
    fun open() {
        TestSupport.backend()
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })
        page = Robolectric.buildActivity(CouponsListActivity::class.java).setup().get()
        // texts reads the shown row texts, so the condition holds only once rows are bound.
        waitFor { texts(list("1")).contains("满10.0元可用") }
    }

    @Test
    fun theUnusedTabShowsItsCouponsAgainAfterAnotherTab() {
        val pager = page.findViewById<ViewPager>(R.id.viewPager)
        pager.setCurrentItem(2, false)               // at once: a scroll here is never drawn to its end
        waitFor { texts(list("3")).contains("满6元可用") }
        assertNull(list("1"))                         // the first tab's view is gone
        // Coming back must rebuild tab 1's view and fill it again.
        pager.setCurrentItem(0, false)
        waitFor { texts(list("1")).contains("满10.0元可用") }
    }

    @Test
    fun afterTheFirstLoadALoadMoreReachesTheEnd() {
        // The row count is kept so the wait can expect exactly one more row, the end-of-list line,
        // and no new coupons.
        val rows = list("1")!!.adapter!!.itemCount
        (list("1")!!.parent as SmartRefreshLayout).autoLoadMore()      // page 2: none, the bottom line follows
        waitFor { list("1")!!.adapter!!.itemCount == rows + 1 }
    }

    @Test
    fun couponsListByStatusAndUseHandsTheListToVip() {
        // Tab 1 shows a row with the text 5 and none of tab 3's coupons.
        assertTrue(texts(list("1")).contains("5"))
        assertTrue(texts(list("1")).none { it == "满6元可用" })

        page.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        waitFor { texts(list("3")).contains("满6元可用") }
        // Tab 3 must not show tab 1's coupons either.
        assertTrue(texts(list("3")).none { it.startsWith("满10") })

        // The first row's use button opens a popup. Its VIP entry starts VipActivity with the
        // coupons as a string extra that names the coupon.
        list("1")!!.getChildAt(0).findViewById<View>(R.id.btn_use).performClick()
        shadowOf(page.application).latestPopupWindow.contentView.findViewById<View>(R.id.tv_pay_vip).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(VipActivity::class.java.name, next.component!!.className)
        assertTrue(next.getStringExtra("coupons")!!.contains("Reading coupon"))
    }
}
