/*
 * A focusable, full-width popup shown at the bottom of the parent's window with two choices. Each
 * tap closes the popup and then calls the matching listener method. The listener is optional and
 * read at tap time, so it can be set after construction or even after show.
 */
package com.zalratec.hailiangxs.page.coupons

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zalratec.hailiangxs.R

/** Bottom popup asking how a coupon is used: to recharge coins or to buy VIP. */
class CouponPayPopup(activity: Activity) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.popup_coupon_pay, null),
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    interface PayPopupListener {
        fun onCoinClick()
        fun onVipClick()
    }

    private var listener: PayPopupListener? = null

    init {
        // dismiss runs first, so the popup is already gone when the listener opens anything next.
        contentView.findViewById<View>(R.id.tv_pay_coin).setOnClickListener { dismiss(); listener?.onCoinClick() }
        contentView.findViewById<View>(R.id.tv_pay_vip).setOnClickListener { dismiss(); listener?.onVipClick() }
    }

    fun setPayPopupListener(listener: PayPopupListener) {
        this.listener = listener
    }

    fun show(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }
}
