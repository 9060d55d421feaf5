/*
 * Holds the click listeners and one response subscriber used by DialogUtils' dialogs. Three of the
 * listeners only dismiss their dialog. The unbind listener sends the removal request and dismisses
 * at once, and the replace listener runs the caller's callback before dismissing.
 * CouponsSubscriber shows the new-user coupon dialog when the detail answer succeeds, then records
 * that it has been shown.
 */
package com.zalratec.hailiangxs.utils

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.bean.CouponsDetailResp
import com.zalratec.hailiangxs.observer.ResponseObserver

// The click listeners and the subscriber of DialogUtils' dialogs.

class CancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

class AccountCancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

class CloseClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/** Unbinds the withdrawal account of [type] ("wx" / "alipay"); on success tells the callback DialogUtils keeps. */
class RemoveBindClickListener(private val dialog: AlertDialog, private val type: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is dismissed right after subscribing, before the answer comes. A success
        // reaches DialogUtils.removeBindCallBack only if one is set; a failed code toasts the
        // server's message.
        BookApiClient.mainInstance.removeBinding(hashMapOf("type" to type)).subscribe(object : ResponseObserver<BaseBean>() {
            override fun onSuccess(t: BaseBean) {
                if (ResultChecker.isSuccess(t.code)) DialogUtils.removeBindCallBack?.success() else ToastUtils.showShort(t.message)
            }
        })
        dialog.dismiss()
    }
}

class ReplaceClickListener(private val callBack: DialogUtils.ReplaceCallBack, private val dialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The callback runs while the dialog is still showing; the dialog is dismissed afterwards.
        callBack.onReplace()
        dialog.dismiss()
    }
}

/** Opens the new user's coupon once the coupon detail answers, and marks it shown. */
class CouponsSubscriber(private val activity: Activity) : ResponseObserver<CouponsDetailResp>() {
    override fun onSuccess(t: CouponsDetailResp) {
        val coupon = t.result ?: return
        // A null result or failed code returns quietly. The isDestroyed check keeps a dialog from
        // opening over an activity that closed while the request ran.
        if (!ResultChecker.isSuccess(t.code) || activity.isDestroyed) return
        DialogUtils.showCouponsDialog(activity, coupon)
        // The flag is set only after the dialog is shown, so an empty or failed answer leaves it
        // unchanged.
        SPUtils.getInstance().put("showNewCouponsDialog", false)
    }
}
