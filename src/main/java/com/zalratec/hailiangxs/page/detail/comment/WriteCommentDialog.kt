/*
 * Shows a bottom-anchored, full-width dialog where a logged-in user writes a short comment and
 * posts it on either a book or a topic, as chosen by isBookComment. show() widens the window and
 * raises the soft keyboard once the text field is ready, and dismiss() lowers the keyboard before
 * closing. Tapping send checks, in order, the login state, empty text, a 140-character limit and a
 * list of link-like substrings, then calls the matching BookApiClient endpoint. Any response that
 * reaches onSuccess closes the dialog, while onFinish hides the loading overlay the owning
 * activity may have shown.
 */
package com.zalratec.hailiangxs.page.detail.comment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.cache.UserSession
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.page.login.LoginActivity
import com.zalratec.hailiangxs.utils.ResultChecker
import com.zalratec.hailiangxs.utils.ToastUtils
import kotlinx.android.synthetic.main.view_write_comment.*

class WriteCommentDialog(var targetId: Int, context: Context,
                         var isBookComment: Boolean? = false) : Dialog(context), View.OnClickListener {

    init {
        // The dialog's own context is a theme wrapper, so the activity it opens on is its owner.
        (context as? Activity)?.let { setOwnerActivity(it) }
    }

    // Returns true on the first key found anywhere in the text. The match is a case-sensitive
    // substring search, so "see a.com" is caught by ".com".
    private fun containsLink(content: String): Boolean {
        val keyList = listOf("www", ".com", ".cn", ".net", ".org", "http", "https", "//")
        for (e in keyList) {
            if (content.contains(e)) {
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature must be requested before content is set, so it runs ahead of
        // setContentView. The transparent background drops the default dialog backdrop behind the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        super.onCreate(savedInstanceState)
        window!!.setGravity(Gravity.BOTTOM)
        setContentView(R.layout.view_write_comment)

        // Both buttons route to onClick, which tells them apart by view identity.
        mWriteCommentCancelTv.setOnClickListener(this)
        mWriteCommentSendTv.setOnClickListener(this)

    }

    override fun show() {
        super.show()
        // This is set after super.show(), once the window is showing. The dialog then spans the
        // screen width, and its height follows the layout.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Posting defers the request until the field's queued layout work has run. The flag 1 is
        // InputMethodManager.SHOW_IMPLICIT.
        mWriteCommentContentEt.post {
            val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.showSoftInput(mWriteCommentContentEt, 1)
        }
    }

    override fun dismiss() {
        // The keyboard is hidden through the field's window token before super.dismiss() tears the
        // window down.
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(mWriteCommentContentEt.windowToken, 0) //强制隐藏键盘
        super.dismiss()
    }

    override fun onClick(v: View?) {
        if (v == mWriteCommentCancelTv) {
            dismiss()
        } else if (v == mWriteCommentSendTv) {
            // When the user is not logged in, this opens the login screen and leaves the dialog
            // open with its text kept.
            if (!UserSession.isLoggedIn()) {
                context.startActivity(Intent(context, LoginActivity::class.java))
                return
            }

            val content = mWriteCommentContentEt.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast("评论不能为空")
                return
            }

            // Length counts UTF-16 chars. For example, 140 characters pass and 141 are rejected,
            // and an emoji outside the BMP counts as 2.
            if (content.length > 140) {
                ToastUtils.showShortToast("评论不能超过140个字符")
                return
            }

            if (containsLink(content)) {
                ToastUtils.showShortToast("为了维护用户环境，禁止发送敏感信息")
                return
            }

            // The loading overlay is only shown when the dialog's owner is a BaseActivity (its
            // context is a theme wrapper). The finish callbacks below check the same thing before
            // hiding it.
            if (ownerActivity is BaseActivity) {
                (ownerActivity as BaseActivity).showLoading()
            }

            // isBookComment is nullable. Only an exact true posts a book comment, and false or
            // null goes to the topic endpoint.
            if (isBookComment == true){
                BookApiClient.mainInstance.commentBook(targetId, content)
                        .subscribe(object : ResponseObserver<BaseBean>() {
                            override fun onFailed(error: String?) {
                                super.onFailed(error)
                                ToastUtils.showShortToast("发送失败")
                            }

                            override fun onSuccess(resp: BaseBean?) {
                                super.onSuccess(resp)
                                // A null response passes a null code to ResultChecker. Otherwise,
                                // a non-success code shows the server's message.
                                if (ResultChecker.isSuccess(resp?.code)) {
                                    ToastUtils.showShortToast("发送成功")
                                    EventPoster.postRefreshComment(targetId)
                                } else {
                                    ToastUtils.showShortToast(resp?.message)
                                }
                                // The dialog closes on any response that reaches onSuccess,
                                // success code or not. onFailed does not close it here, so after a
                                // failure the typed text stays for a retry.
                                dismiss()
                            }

                            // This hides the overlay shown before the request, using the same
                            // owner check.
                            override fun onFinish(isSuc: Boolean, data: BaseBean?, throwable: Throwable?) {
                                super.onFinish(isSuc, data, throwable)
                                if (ownerActivity is BaseActivity) {
                                    (ownerActivity as BaseActivity).dismissLoading()
                                }
                            }
                        })
            }else {
                // The topic branch is the same as the book branch except for the endpoint.
                BookApiClient.mainInstance.commentTopic(targetId, content)
                        .subscribe(object : ResponseObserver<BaseBean>() {
                            override fun onFailed(error: String?) {
                                super.onFailed(error)
                                ToastUtils.showShortToast("发送失败")
                            }

                            override fun onSuccess(resp: BaseBean?) {
                                super.onSuccess(resp)
                                if (ResultChecker.isSuccess(resp?.code)) {
                                    ToastUtils.showShortToast("发送成功")
                                    EventPoster.postRefreshComment(targetId)
                                } else {
                                    ToastUtils.showShortToast(resp?.message)
                                }
                                dismiss()
                            }

                            override fun onFinish(isSuc: Boolean, data: BaseBean?, throwable: Throwable?) {
                                super.onFinish(isSuc, data, throwable)
                                if (ownerActivity is BaseActivity) {
                                    (ownerActivity as BaseActivity).dismissLoading()
                                }
                            }
                        })
            }
        }
    }

}
