/*
 * Confirm closes this dialog and then opens the feedback dialog on the same activity. Cancel only
 * closes.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.DialogUtils

/** The customer-service entry: the user reaches the service through feedback. */
class WelcomeDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_welcome)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // Dismissing first means the feedback dialog is not stacked on top of this one.
            dismiss()
            DialogUtils.showFeedbackDialog(activity)
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
