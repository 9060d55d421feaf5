/*
 * Runs the wallet and coin-order screens in Robolectric against the backend that
 * TestSupport.backend() starts. Each test builds an activity and polls with TestSupport.idleUntil
 * until the list fragments show the expected texts. Those texts are read from each fragment's
 * mRecyclerView through rows. Lists are told apart by fragment class, or by the user_type argument
 * that each RecordFragment carries.
 */
package com.zalratec.hailiangxs.page.wallet

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.texts
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.page.coin.CoinOrderListActivity
import com.zalratec.hailiangxs.page.coin.ConsumeOrderFragment
import com.zalratec.hailiangxs.page.coin.PayOrderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class WalletTest {

    @Before
    fun login() {
        TestSupport.backend()
        // Runs before each test, so every screen built below starts with this token already saved
        // in UserSession.
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })
    }

    private fun rows(page: FragmentActivity, pick: (Fragment) -> Boolean): List<String> {
        // first throws when no fragment matches, so a wrong predicate fails the test instead of
        // giving an empty list. The !! needs the fragment's view to exist at the time of the call.
        val f = page.supportFragmentManager.fragments.first(pick)
        return texts(f.view!!.findViewById(R.id.mRecyclerView))
    }

    @Test
    fun walletShowsBalanceWithIncomeAndSpendingRecords() {
        val page = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        TestSupport.idleUntil { page.findViewById<TextView>(R.id.tv_coin).text.toString() == "120" }
        // user_type 1 picks the list that shows "+130积分" and 2 the one that shows "-10积分", as the
        // waits and assertions below bear out.
        fun records(type: Int) = rows(page) { it is RecordFragment && it.arguments?.getInt("user_type") == type }
        // The two lists load on their own, so the test waits until each shows its amount before
        // asserting on either.
        TestSupport.idleUntil { records(1).contains("+130积分") && records(2).contains("-10积分") }
        assertTrue(records(1).toString(), records(1).containsAll(listOf("Welcome points", "+130积分")))
        assertTrue(records(2).toString(), records(2).containsAll(listOf("Points spent", "-10积分")))
        // Checks that the spending record appears only in its own list and not in the type 1 list
        // as well.
        assertTrue(records(1).none { it.contains("Points spent") })
    }

    @Test
    fun coinOrdersListRechargesAndSpending() {
        val page = Robolectric.buildActivity(CoinOrderListActivity::class.java).setup().get()
        TestSupport.idleUntil { rows(page) { it is PayOrderFragment }.contains("+0") }
        // assertEquals on the whole list pins both the texts and their order within the single
        // pay-order row.
        assertEquals(listOf("Placeholder order (unpaid)", "2023-11-15 10:00", "+0", "送0"), rows(page) { it is PayOrderFragment })
        TestSupport.idleUntil { rows(page) { it is ConsumeOrderFragment }.contains("-5书币") }
        assertTrue(rows(page) { it is ConsumeOrderFragment }.contains("购买-《The Lighthouse Ledger》Chapter 3 The Northern Shore"))
    }

    @Test
    fun aFailedLoadMoreOfTheOrdersLetsTheNextOneThrough() {
        val page = Robolectric.buildActivity(CoinOrderListActivity::class.java).setup().get()
        TestSupport.idleUntil { rows(page) { it is PayOrderFragment }.contains("+0") && rows(page) { it is ConsumeOrderFragment }.contains("-5书币") }
        for (f in page.supportFragmentManager.fragments.filter { it is PayOrderFragment || it is ConsumeOrderFragment }) {
            // Each list has its own mRefresh layout and paging state, so the load-more behaviour
            // is checked once per fragment.
            TestSupport.failedLoadMoreLetsTheNextOneThrough(f.view!!.findViewById(R.id.mRefresh))
        }
    }
}
