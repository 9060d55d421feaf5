/*
 * Confirm closes the dialog and asks the server for the reading reward of bookId. Cancel only
 * closes.
 */
package com.zalratec.hailiangxs.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.ReadRewardResp
import com.zalratec.hailiangxs.observer.ResponseObserver

/** Claims the reading reward of a book; the server decides whether there is one and says so. */
class RewardDialog(activity: Activity, private val bookId: Int) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_reward)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
            BookApiClient.mainInstance.getReadReward(hashMapOf("book_id" to bookId.toString()))
                .subscribe(object : ResponseObserver<ReadRewardResp>() {
                    // The code is not checked here, so a refusal arrives as a normal answer and
                    // its message is toasted just like a grant.
                    override fun onSuccess(t: ReadRewardResp) {
                        ToastUtils.showShort(t.message)
                    }

                    // Gets the error's message, which is null when the Throwable has none, so the
                    // toast may have no text.
                    override fun onFailure(message: String?) {
                        ToastUtils.showShort(message)
                    }
                })
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
