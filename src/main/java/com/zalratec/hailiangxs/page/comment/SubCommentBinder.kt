/*
 * Binds one sub-comment row: its text, a title of the form "username 回复 reply_username", the time,
 * the avatar, a reply click handler and the praise control. The praise count and icon come from
 * the item's thumb_up and has_thumb_up. A ThumbUpClickListener built around the same item and
 * views updates both after the server answers.
 */
package com.zalratec.hailiangxs.page.comment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CommentResp
import com.zalratec.hailiangxs.utils.image.ImageLoader

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

class SubCommentBinder(private val activity: BookSubCommentActivity) : SlimInjector<CommentResp.SubCommentItem> {
    override fun onInject(item: CommentResp.SubCommentItem, injector: IViewInjector<*>) {
        (injector.findViewById<TextView>(R.id.notice_home_ui_item_content)).text = item.content
        (injector.findViewById<TextView>(R.id.notice_home_ui_item_title)).text = "${item.username} 回复 ${item.reply_username}"
        (injector.findViewById<TextView>(R.id.notice_home_ui_item_time)).text = item.create_time
        val faceImageView = injector.findViewById<ImageView>(R.id.notice_home_ui_item_face)
        ImageLoader.loadAvatar(faceImageView, item.avatar)

        // Each bind attaches a new listener that holds this row's item, so a recycled row replies
        // to the item it now shows.
        injector.clicked(R.id.notice_v2_firstfloor_reply_ll, ReplyClickListener(activity, item))

        val pariseLL = injector.findViewById<LinearLayout>(R.id.notice_v2_firstfloor_parise_ll)
        val parisecountTextView = injector.findViewById<TextView>(R.id.notice_home_ui_item_parise_btn1)
        val statusImageView = injector.findViewById<ImageView>(com.iyoule.wawashuwu.R.id.notice_home_ui_parise_status_item_btn1)

        parisecountTextView.text = item.thumb_up.toString()
        // The praised icon is shown when has_thumb_up is true, and the plain icon otherwise.
        statusImageView.setImageResource(
            if (item.has_thumb_up) R.drawable.notice_v2_comment_praised_icon
            else R.drawable.notice_v2_comment_priase
        )

        pariseLL.setOnClickListener(
            ThumbUpClickListener(pariseLL, item, parisecountTextView, statusImageView)
        )
    }
}
