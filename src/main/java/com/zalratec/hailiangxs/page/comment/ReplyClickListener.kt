/*
 * Opens a reply input dialog when a sub-comment's reply area is tapped. The dialog's submit goes
 * to a ReplyInputListener for the same activity and item.
 */
package com.zalratec.hailiangxs.page.comment

import android.view.View

import com.zalratec.hailiangxs.bean.CommentResp

class ReplyClickListener(private val activity: BookSubCommentActivity, private val item: CommentResp.SubCommentItem) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val dialog = ReplyInputDialog()
            .setHint("请输入评论")
            .setListener(
                ReplyInputListener(activity, item)
            )
        dialog.show(activity.supportFragmentManager, "subcomment")
    }
}
