/*
 * Handles the reply dialog's submit by hiding the soft keyboard and sending the typed text as a
 * reply aimed at the sub-comment's to_id.
 */
package com.zalratec.hailiangxs.page.comment

import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.zalratec.hailiangxs.bean.CommentResp

class ReplyInputListener(
    private val activity: BookSubCommentActivity,
    private val item: CommentResp.SubCommentItem
) : ReplyInputDialog.Listener {
    override fun onSubmit(v: View, content: String, isForwardChecked: Boolean, isReviewChecked: Boolean) {
        KeyboardUtils.hideSoftInput(v)
        KeyboardUtils.hideSoftInput(activity)
        // The forward and review flags from the dialog are not passed on.
        BookSubCommentActivity.postReply(activity, content, item.to_id)
    }
}
