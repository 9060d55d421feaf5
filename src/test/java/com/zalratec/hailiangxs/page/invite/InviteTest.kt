/*
 * Checks the invite page and entering a friend's code as user 1001. The page must show that user's
 * code and zero invited people. enter builds and shows an InviteDialog over the page, types a code
 * and confirms. The first entry closes the dialog and stores the code as rmd_code in the saved
 * user info. Entering the same code again keeps the dialog open, and a toast carries the server's
 * refusal, read from the toast's own view.
 */
package com.zalratec.hailiangxs.page.invite

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.dialog.InviteDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class InviteTest {

    @Test
    fun myInviteShowsTheCodeAndAFriendsCodeIsAcceptedOnce() {
        TestSupport.backend()
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })   // user 1001
        val controller = Robolectric.buildActivity(MyInviteActivity::class.java).setup()
        val page = controller.get()
        // The code is waited on because it arrives from the backend; the people count is read
        // right after.
        TestSupport.idleUntil { page.findViewById<TextView>(R.id.tv_invite_code).text == "INV1001" }
        assertEquals("0", page.findViewById<TextView>(R.id.invite_people_tv).text.toString())

        fun enter(code: String): InviteDialog {
            val dialog = InviteDialog(page)
            dialog.show()
            dialog.findViewById<EditText>(R.id.edit_invite_code).setText(code)
            dialog.findViewById<TextView>(R.id.sure_tv).performClick()
            return dialog
        }
        val first = enter("INV1002")
        // The dialog closing is the sign the code was accepted.
        TestSupport.idleUntil { !first.isShowing }
        assertEquals("INV1002", UserSession.getUserInfo().rmd_code)

        val second = enter("INV1002")
        TestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        // This toast is read through its view's android.R.id.message text rather than through
        // getTextOfLatestToast.
        assertEquals("an invite code was already entered",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString())
        // The refused dialog stays open and is dismissed by hand before the activity is destroyed.
        second.dismiss()
        controller.pause().stop().destroy()
    }
}
