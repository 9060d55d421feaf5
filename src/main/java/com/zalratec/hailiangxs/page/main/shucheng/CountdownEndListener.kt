/*
 * When a SecondsKillTimeView countdown finishes, cancels that view's timer and then posts a
 * kill-time change event that carries the bookstore entity.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.commonViews.SecondsKillTimeView

/**
 * 限时秒杀倒计时到0
 */
class CountdownEndListener(private val view: SecondsKillTimeView, private val entity: ShuChengEntity) : SecondsKillTimeView.OnTimeFinishListener {
    override fun onTimeFinish() {
        view.cancelTimer()
        EventPoster.postChangeKillTimeWithShuCheng(entity)
    }

}
