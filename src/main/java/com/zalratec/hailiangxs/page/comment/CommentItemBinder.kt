/*
 * Fills one top-level comment row in a SlimAdapter list with its text, nickname, creation time and
 * avatar. It keeps no state, so one shared object binds every row.
 */
package com.zalratec.hailiangxs.page.comment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.CommentResp
import com.zalratec.hailiangxs.utils.image.ImageLoader

import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.viewinjector.IViewInjector

object CommentItemBinder : SlimInjector<CommentResp.CommentItem> {
    override fun onInject(item: CommentResp.CommentItem, injector: IViewInjector<*>) {
        // Both the sub-comment block and the reply/praise bar are set to GONE on every bind, so a
        // recycled row never shows them for a top-level comment.
        injector.findViewById<LinearLayout>(R.id.notice_sub_comment_root_ll).setVisibility(View.GONE)
        injector.findViewById<LinearLayout>(R.id.notice_v2_firstfloor_operation_ll).setVisibility(View.GONE)

        (injector.findViewById<TextView>(R.id.notice_home_ui_item_content)).text = item.content
        (injector.findViewById<TextView>(R.id.notice_home_ui_item_title)).text = item.nickname
        (injector.findViewById<TextView>(R.id.notice_home_ui_item_time)).text = item.create_time
        val faceImageView = injector.findViewById<ImageView>(R.id.notice_home_ui_item_face)
        ImageLoader.loadAvatar(faceImageView, item.avatar)
    }
}
