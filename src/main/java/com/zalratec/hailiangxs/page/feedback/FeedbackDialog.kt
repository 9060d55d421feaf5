/*
 * Shows a dialog where the user types feedback and optional contact text, then posts both through
 * BookApiClient.giveFeedback. onCreate sets up the layout and wires the close button, the submit
 * view and a text watcher on the content field. submit reads both fields, sends them as a map
 * keyed "content" and "contact", then hides the keyboard and dismisses the dialog at once without
 * waiting for the reply. When the reply arrives, onNext shows a toast and, if the host is
 * FeedbackListActivity, calls loadFeedback(true, true) so that list reloads.
 */
package com.zalratec.hailiangxs.page.feedback

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ResultChecker

class FeedbackDialog constructor(
    val mActivity: Activity,
    private val novelsId: Int = 0,
    private val chaptersId: Int = 0,
) : Dialog(mActivity) {

    /**
     * Keeps the submit view's look and clickability in step with the content field. onTextChanged
     * runs on every edit: an empty field gives a grey background, grey text and a view that can't
     * be clicked, and any text switches it to green with white text.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(s)) {
                findViewById<TextView>(R.id.mSubmitView).setBackgroundResource(R.drawable.shap_grey_status_5)
                findViewById<TextView>(R.id.mSubmitView).setTextColor(mActivity.resources.getColor(R.color._666666))
                findViewById<TextView>(R.id.mSubmitView).isClickable = false
            } else {
                findViewById<TextView>(R.id.mSubmitView).setBackgroundResource(R.drawable.shap_green_status_5)
                findViewById<TextView>(R.id.mSubmitView).setTextColor(mActivity.resources.getColor(R.color.white))
                findViewById<TextView>(R.id.mSubmitView).isClickable = true
            }
        }

        override fun afterTextChanged(s: Editable) {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to come before setContentView, so it runs first. The
        // transparent window background lets the layout's own shape show at the edges.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feedback)
        // Touching outside doesn't close the dialog. The close button is the way out, and it hides
        // the soft keyboard for the focused view before dismissing.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.mSubmitView).setOnClickListener {
            submit()
        }
        findViewById<RelativeLayout>(R.id.mCloseBtn).setOnClickListener {
            ((mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)) as? InputMethodManager)?.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            dismiss()
        }
        findViewById<EditText>(R.id.feedback_cotent).addTextChangedListener(textWatcher)
    }

    private fun submit() {

        val mFeedbackEdit = findViewById<EditText>(R.id.feedback_cotent)
        mFeedbackEdit.isClickable = false
        var issue = findViewById<EditText>(R.id.feedback_cotent).text.toString()

        var feedback_phone = findViewById<EditText>(R.id.feedback_phone).text.toString()

        // Blank content shows a toast and returns without sending or dismissing. An empty contact
        // string is still sent as-is.
        if (TextUtils.isEmpty(issue)) {
            ToastUtils.showShort("反馈内容不能为空")
            return
        }
        var map = HashMap<String, String>()
        map["content"] = issue
        map["contact"] = feedback_phone

        // The request is asynchronous. The dialog is dismissed below before any reply, so onNext
        // runs later and still looks up views on this dialog.
        BookApiClient.mainInstance.giveFeedback(map)
            .subscribe(object : ResponseObserver<BaseBean>() {


                override fun onNext(bean: BaseBean?) {
                    super.onNext(bean)

                    val mFeedbackEdit = findViewById<EditText>(R.id.feedback_cotent)

                    mFeedbackEdit.isClickable = true
                    // The code field alone decides which toast appears. On failure the server's
                    // message is shown.
                    if (ResultChecker.isSuccess(bean?.code)) {
                        ToastUtils.showShort("提交成功")
                    } else {
                        ToastUtils.showShort(bean?.message)
                    }
                    // Only a FeedbackListActivity host reloads its list after a reply. Other hosts
                    // just get the toast.
                    if (mActivity is FeedbackListActivity) {
                        mActivity.loadFeedback(true,true)
                    }
                }

            })


        (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)?.hideSoftInputFromWindow(
            currentFocus!!.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
        dismiss()
    }
}
