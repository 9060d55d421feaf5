package com.zalratec.hailiangxs.dialog

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.TestSupport
import com.zalratec.hailiangxs.bean.LoginBean
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.utils.DialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The confirm dialog's callback, and the invite code checked by the server. */
@RunWith(AndroidJUnit4::class)
class DialogUtilsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun confirm(clicks: MutableList<Int>, button: Int) {
        DialogUtils.showConfirmDialog(activity, "t", "c", { _, which -> clicks.add(which) })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun confirmCallsBackCancelDoesNot() {
        val clicks = mutableListOf<Int>()
        confirm(clicks, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(emptyList<Int>(), clicks)
        confirm(clicks, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
    }

    @Test
    fun inviteCodeIsStoredOnlyWhenTheServerTakesIt() {
        TestSupport.backend()
        UserSession.saveLoginBean(LoginBean().apply { token = "seed-device-token" })   // user 1001
        val dialog = InviteDialog(activity)
        dialog.show()
        fun submit(code: String) {
            dialog.findViewById<EditText>(R.id.edit_invite_code).setText(code)
            dialog.findViewById<TextView>(R.id.sure_tv).performClick()
        }

        submit("INV1001")                                   // the user's own code
        TestSupport.idleUntil { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals("that is your own invite code", toast.text.toString())
        assertTrue(dialog.isShowing)

        submit("INV1002")
        TestSupport.idleUntil { !dialog.isShowing }
        assertEquals("INV1002", UserSession.getUserInfo().rmd_code)
    }
}
