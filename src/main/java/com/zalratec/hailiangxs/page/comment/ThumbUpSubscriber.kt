/*
 * Handles the server's answer to adding a praise: it flips has_thumb_up, shifts thumb_up by one,
 * redraws the count and icon through the listener's views and re-enables the praise area.
 */
package com.zalratec.hailiangxs.page.comment

import com.blankj.utilcode.util.LogUtils
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.bean.BaseBean
import com.zalratec.hailiangxs.observer.ResponseObserver

class ThumbUpSubscriber(private val listener: ThumbUpClickListener) : ResponseObserver<BaseBean>() {

    override fun onSuccess(bean: BaseBean?) {
        super.onSuccess(bean)

        val item = listener.item
        // Example: has_thumb_up false with thumb_up 5 becomes true with 6.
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

        // Without this, the area would stay disabled after a failed request.
        listener.pariseLL.isEnabled = true
    }
}
