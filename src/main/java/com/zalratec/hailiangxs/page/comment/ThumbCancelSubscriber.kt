/*
 * Applies a successful un-praise response to the item and to the views held by the
 * ThumbUpClickListener. On success or on error it re-enables the praise area.
 */
package com.zalratec.hailiangxs.page.comment

import com.blankj.utilcode.util.LogUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.observer.ResponseObserver

class ThumbCancelSubscriber(private val listener: ThumbUpClickListener) : ResponseObserver<BaseBean>() {

    override fun onSuccess(bean: BaseBean?) {
        super.onSuccess(bean)

        val item = listener.item
        // The direction follows the current flag: with has_thumb_up true and thumb_up 5, the count
        // becomes 4 and the flag false.
        if (item.has_thumb_up) {
            item.thumb_up -= 1
        } else {
            item.thumb_up += 1
        }

        item.has_thumb_up = !item.has_thumb_up

        listener.parisecountTextView.text = item.thumb_up.toString()
        listener.statusImageView.setImageResource(
            if (item.has_thumb_up) R.drawable.notice_v2_comment_praised_icon
            else R.drawable.notice_v2_comment_priase
        )

        listener.pariseLL.isEnabled = true

    }

    override fun onError(e: Throwable?) {
        super.onError(e)
        LogUtils.d(e)

        // The area is enabled again even after a failure, so the user can retry.
        listener.pariseLL.isEnabled = true
    }
}
