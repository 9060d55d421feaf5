package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.zalratec.hailiangxs.R

/** The new user's VIP notice (shown once, after registering); the book and chapter are where it was opened. */
class NewUserVipDialog(activity: Activity, val bookId: Int, val chapterId: Int) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_user_vip)
        // Confirming only closes the dialog; no request is made.
        findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
