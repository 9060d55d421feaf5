/*
 * A dialog with no title and a text box. Sure copies the caller's map, adds the typed content,
 * sends it as feedback and closes at once. When the reply arrives, the server's message or the
 * failure message is shown as a toast. Cancel only closes the dialog.
 */
package com.zalratec.hailiangxs.page.feedback

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.observer.ResponseObserver

/** Reports a fault of a book: the typed content is sent with the book's fields the caller gives. */
class BookFeedbackDialog(activity: Activity, private val bookMap: HashMap<String, String>) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_book_feedback)
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            val content = findViewById<EditText>(R.id.feedback_cotent).text.toString()
            // An empty box sends nothing and leaves the dialog open.
            if (TextUtils.isEmpty(content)) return@setOnClickListener
            // A copy, so the caller's map never receives the content key.
            val params = HashMap(bookMap)
            params["content"] = content
            BookApiClient.mainInstance.giveFeedback(params).subscribe(object : ResponseObserver<BaseBean>() {
                override fun onSuccess(t: BaseBean) {
                    ToastUtils.showShort(t.message)
                }

                override fun onFailure(message: String?) {
                    ToastUtils.showShort(message)
                }
            })
            // Closes right after subscribing, so the toast appears after the dialog is gone.
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
