/*
 * Fills the coupon's title, price and expiry text from the bean given at construction. The single
 * button closes the dialog, and no request is made.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CouponsListResp

/** Shows a coupon the user got: its title, value and validity. */
class CouponsDialog(activity: Activity, private val bean: CouponsListResp.CouponsListBean) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_coupons)
        findViewById<TextView>(R.id.tvTitle).text = bean.title
        // The price is shown as its plain toString text, with no currency sign or formatting
        // added.
        findViewById<TextView>(R.id.tvPrice).text = bean.price.toString()
        findViewById<TextView>(R.id.tvContent).text = bean.expire_desc
        findViewById<TextView>(R.id.tvSure).setOnClickListener { dismiss() }
    }
}
