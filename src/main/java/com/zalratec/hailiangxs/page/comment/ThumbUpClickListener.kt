/*
 * Sends a praise or un-praise request for one sub-comment, chosen by has_thumb_up. It exposes its
 * item and views so the matching subscriber can update them when the response arrives.
 */
package com.zalratec.hailiangxs.page.comment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.CommentResp

class ThumbUpClickListener(
    val pariseLL: LinearLayout,
    val item: CommentResp.SubCommentItem,
    val parisecountTextView: TextView,
    val statusImageView: ImageView
) : View.OnClickListener {
    override fun onClick(v: View) {

        // Disabling the area blocks repeat taps until the subscriber's onSuccess or onError
        // enables it again.
        pariseLL.isEnabled = false

        if (!item.has_thumb_up) {
            BookApiClient.mainInstance
                .addBookLike(item.id)
                .subscribe(ThumbUpSubscriber(this))
        } else {
            BookApiClient.mainInstance
                .deleteBookLike(item.id)
                .subscribe(ThumbCancelSubscriber(this))
        }
    }
}
