/*
 * Displays a granted point amount with a plus sign, so 20 shows as "+20". Its single button closes
 * it, and nothing is requested or stored.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.zalratec.hailiangxs.R

/** Shows the points the user was granted (a redeemed gift code). */
class IntegralDialog(activity: Activity, private val integral: Int) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature has to be requested before the content view is set, because Android
        // rejects window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_integral)
        findViewById<TextView>(R.id.tvIntegral).text = "+$integral"
        findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
