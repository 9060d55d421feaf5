/*
 * Redeems gift codes on GiftCodeActivity against the backend from TestSupport.backend(), signed in
 * with the seeded device token. redeem fills the code field and taps convert. An unknown code must
 * end in a toast with the server's refusal text, and a known one in an IntegralDialog whose points
 * label reads +100. The controller is torn down at the end of the test.
 */
package com.zalratec.hailiangxs.page.giftcode

import android.widget.EditText
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.dialog.IntegralDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class GiftCodeTest {

    @Test
    fun unknownCodeShowsTheRefusalAndAValidOneGrantsItsPoints() {
        TestSupport.backend()
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })
        val controller = Robolectric.buildActivity(GiftCodeActivity::class.java).setup()
        val page = controller.get()
        fun redeem(code: String) {
            page.findViewById<EditText>(R.id.mSearchTv).setText(code)
            page.findViewById<TextView>(R.id.tvConvert).performClick()
        }

        redeem("NOPE")
        // Any toast ends the wait because none exists before the first redeem; its text must then
        // be the server's message.
        TestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("unknown gift code", ShadowToast.getTextOfLatestToast())

        redeem("GIFT100")
        // Waits on the dialog's type, so an earlier dialog of another kind does not end the wait.
        TestSupport.idleUntil { ShadowDialog.getLatestDialog() is IntegralDialog }
        assertEquals("+100", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvIntegral).text.toString())
        controller.pause().stop().destroy()
    }
}
