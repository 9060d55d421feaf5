/*
 * Shows a countdown as hh:mm:ss. A CountDownTimer ticks once a second, and the finish listener is
 * called when the time runs out. A new start cancels the previous timer, and detaching from the
 * window cancels it too, so no tick reaches a detached view.
 */
package com.zalratec.hailiangxs.commonViews

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A flash-sale countdown: shows the time left as hh:mm:ss and tells its listener when it reaches 0.
 */
class SecondsKillTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnTimeFinishListener {
        fun onTimeFinish()
    }

    private var timer: CountDownTimer? = null
    private var listener: OnTimeFinishListener? = null

    fun setOnTimeFinishListener(listener: OnTimeFinishListener?) {
        this.listener = listener
    }

    /** Counts [millisLeft] down to 0 (a time already past ends at once). */
    fun startCountDown(millisLeft: Long) {
        // Cancelling first keeps two timers from writing the text at the same time.
        cancelTimer()
        showTime(millisLeft)
        // A negative time is clamped to 0, so the timer finishes at once.
        timer = object : CountDownTimer(millisLeft.coerceAtLeast(0), 1000) {
            override fun onTick(millisUntilFinished: Long) = showTime(millisUntilFinished)

            override fun onFinish() {
                showTime(0)
                listener?.onTimeFinish()
            }
        }.start()
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun showTime(millis: Long) {
        val s = millis.coerceAtLeast(0) / 1000
        // For 3725000 ms, s = 3725, which gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5,
        // shown as 01:02:05. Hours are not capped at 24.
        text = String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    override fun onDetachedFromWindow() {
        cancelTimer()
        super.onDetachedFromWindow()
    }
}
