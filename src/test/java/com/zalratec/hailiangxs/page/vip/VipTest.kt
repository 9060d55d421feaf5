/*
 * Runs a VIP purchase on VipActivity after a device login. The product and payment-type radio
 * groups fill in, and only the VIP product is listed. A coupon passed in as a JSON extra is then
 * picked from the coupon sheet. The buy button ends with a toast reporting the payment unpaid,
 * while the page stays open and the user stays non-VIP.
 */
package com.zalratec.hailiangxs.page.vip

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.cache.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class VipTest {

    @Test
    fun vipPurchaseWithACouponEndsUnpaidAndTheUserStaysNonVip() {
        TestSupport.backend()
        TestSupport.deviceLogin()
        val coupons = """[{"id": 1, "status": 1, "price": 5, "title": "Reading coupon", "using_price": 10}]"""
        // The coupons reach the page as a JSON string under the "coupons" extra. This one has
        // status 1, price 5 and using_price 10.
        val intent = Intent(ApplicationProvider.getApplicationContext(), VipActivity::class.java).putExtra("coupons", coupons)
        val page = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        val products = page.findViewById<RadioGroup>(R.id.rg_products)
        // Both groups fill in only after the page's requests answer, so the test waits until each
        // has children.
        TestSupport.idleUntil { products.childCount > 0 && page.findViewById<RadioGroup>(R.id.rg_pay_types).childCount > 0 }
        // only the VIP products (type 2) are listed
        assertEquals(listOf("Placeholder VIP month  ¥15.0"), (0 until products.childCount).map { (products.getChildAt(it) as RadioButton).text.toString() })

        page.findViewById<View>(R.id.tv_coupon).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val rows = sheet.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Idling lets the sheet's list lay out its rows before the first one is clicked.
        ShadowLooper.idleMainLooper()
        rows.getChildAt(0).findViewById<View>(R.id.btn_use).performClick()
        // Using the coupon writes its title into the coupon field.
        assertEquals("Reading coupon", page.findViewById<TextView>(R.id.tv_coupon).text.toString())

        page.findViewById<View>(R.id.btn_buy).performClick()
        // The purchase answers asynchronously, and the latest toast is the sign that it has
        // finished.
        TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("payment is not available: unpaid", ShadowToast.getTextOfLatestToast())
        // The failed payment does not close the page.
        assertFalse(page.isFinishing)
        assertFalse(UserSession.isVip())
    }
}
