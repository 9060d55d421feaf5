/*
 * Checks two DialogUtils entry points under Robolectric. showConfirmDialog calls back only for the
 * positive button and closes on either button. showMainRecommendDialog shows nothing when given a
 * destroyed activity. ShadowDialog reports the latest dialog and all shown dialogs.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.bean.AdInfoResp
import com.zalratec.hailiangxs.utils.DialogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The confirm dialog's callback; the main recommend dialog on a destroyed activity. */
@RunWith(AndroidJUnit4::class)
class DialogUtilsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Opens a confirm dialog, taps the given button, and idles the looper so the dismiss runs
     * before the dialog is checked as closed. The lambda records the which value it receives.
     */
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
        // The same list is shared across both calls: the negative tap leaves it empty, and the
        // positive tap adds only BUTTON_POSITIVE.
        confirm(clicks, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
    }

    @Test
    fun mainRecommendOpensNoWindowOnADestroyedActivity() {
        // The activity goes through pause, stop and destroy before the dialog is requested.
        val gone = Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().stop().destroy().get()
        for ((book, type) in listOf(1 to "3", 2 to "1")) {   // picture-book and jump dialogs
            // adMap is replaced on each pass, so each call sees exactly one ad under key sj_7.
            XsApp.getInstance().adMap = hashMapOf("sj_7" to listOf(AdInfoResp.AdBean().apply { sdk_type = "2"; book_id = book; redirect_type = type }))
            DialogUtils.showMainRecommendDialog(gone)
        }
        // Neither setup may leave any dialog shown.
        assertEquals(emptyList<Dialog>(), ShadowDialog.getShownDialogs())
    }
}
