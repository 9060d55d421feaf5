/*
 * Dialog for invite codes with two modes. An empty code shows an input field and a cancel button.
 * A non-empty code shows that code read-only. In input mode the confirm button sends the typed
 * code through addInvite. On success it stores the returned rmd_code in the cached user info, then
 * shows a toast or the new-user VIP dialog, depending on isMine. Every dismissal, whichever button
 * caused it, also opens the new-user VIP dialog through the dismiss listener.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.AddInviteResp
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.DialogUtils
import com.zalratec.hailiangxs.utils.ResultChecker

class InviteDialog(var mContext: Activity, val isMine: Boolean = false, val code: String = "") : Dialog(mContext) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature must be requested before content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite)
        val win = window!!
        win.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = win.attributes
        // 0.4 is the dim applied behind the dialog. It takes effect only together with
        // FLAG_DIM_BEHIND, which is added below.
        lp.dimAmount = 0.4f
        win.attributes = lp
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Touching outside does not close the dialog, so it closes only through its buttons or a
        // dismiss call.
        setCanceledOnTouchOutside(false)

        if (TextUtils.isEmpty(code)) {
            findViewById<RelativeLayout>(R.id.inputCodeLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.hasInviteLayout).visibility = View.GONE
            findViewById<TextView>(R.id.cancel_tv).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.inputCodeLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.hasInviteLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cancel_tv).visibility = View.GONE

            findViewById<TextView>(R.id.code_tv).setText(code)
        }

        findViewById<TextView>(R.id.sure_tv).setOnClickListener(View.OnClickListener {
            // In display mode there is nothing to submit, so confirm only closes the dialog.
            if (!TextUtils.isEmpty(code)) {
                dismiss()
                return@OnClickListener
            }
            val inviteCodeTxt = findViewById<EditText>(R.id.edit_invite_code).text.toString()
            // An empty input shows a prompt and sends no request.
            if (TextUtils.isEmpty(inviteCodeTxt)) {
                ToastUtils.showShort("请输入邀请码")
                return@OnClickListener
            }

            BookApiClient.mainInstance.addInvite(inviteCodeTxt)
                    .subscribe(object : ResponseObserver<AddInviteResp>() {
                        override fun onResult(t: AddInviteResp) {
                            // Only a response with SUCCESS_CODE updates the cache and closes the
                            // dialog. Any other code shows the server message and keeps the dialog
                            // open so the user can retry.
                            if (t.code == ResultChecker.SUCCESS_CODE) {
                                val userInfo = UserSession.getUserInfo()
                                // Writes the returned rmd_code into the cached user info and saves
                                // it back, so later reads of UserSession see it. A null result
                                // stores null.
                                userInfo.rmd_code = t.result?.rmd_code
                                CacheStore.saveUserInfo(userInfo)
                                if (isMine) {
                                    ToastUtils.showShort(t.message)
                                } else {
                                    DialogUtils.showNewUserVipDialog(mContext, 0, 0)
                                }
                                dismiss()
                            } else {
                                ToastUtils.showShort(t.message)
                            }
                        }
                    })
        })
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(View.OnClickListener { dismiss() })

        // Runs on every dismissal, including cancel and the dismiss calls above.
        setOnDismissListener {
            DialogUtils.showNewUserVipDialog(mContext, 0, 0)
        }
    }

    override fun show() {
        super.show()
    }
}
