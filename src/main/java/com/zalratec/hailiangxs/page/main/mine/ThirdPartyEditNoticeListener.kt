package com.zalratec.hailiangxs.page.main.mine

import android.content.DialogInterface

/** Closes the notice that third-party accounts can't edit their profile. */
object ThirdPartyEditNoticeListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Dismissing is the only action, whichever button was pressed.
        dialog?.dismiss()
    }
}
