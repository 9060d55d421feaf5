package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.ResultChecker

/**
 * Shows a bottom-anchored, full-width exit confirmation that finishes the host activity when the
 * user confirms. onCreate sets up the window (no title, transparent background, bottom gravity,
 * slide animation) before super.onCreate. After setContentView it adds dimming and the width, then
 * wires the exit and cancel buttons. The prompt text is built from the app name.
 */
class ExitConfirmDialog(context: Activity) : Dialog(context) {
    var hostActivity: Activity = context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features such as no-title must be requested before content is added, so this
        // setup runs ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        setCanceledOnTouchOutside(true)

        window!!.setGravity(Gravity.BOTTOM)

        window!!.setWindowAnimations(R.style.bottom_menu_animation)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exit_app)

        val wlp = window!!.attributes
        wlp.dimAmount = 0.4f
        window!!.attributes = wlp
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The layout is set after setContentView so the dialog spans the full screen width but is
        // only as tall as its content.
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val tvExit = findViewById<TextView>(R.id.tvExit)
        tvExit.setOnClickListener {
            // The dialog is dismissed before finish() so it is not left attached to the finishing
            // activity's window.
            dismiss()
            hostActivity.finish()
        }

        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        tvCancel.setOnClickListener { dismiss() }

        val tvTip = findViewById<TextView>(R.id.tvTip)
        // The app name comes from ResultChecker.getString using the app_name resource, placed
        // inside the fixed question text.
        tvTip.text = "确定要退出" + ResultChecker.getString(R.string.app_name) + "吗？"
    }
}
