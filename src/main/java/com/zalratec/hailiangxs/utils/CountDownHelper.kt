/*
 * Offers one shared countdown timer that ticks every second and splits the remaining time into
 * days, hours, minutes and seconds for a listener. Calling start cancels any timer that is already
 * running, so only the latest countdown reports.
 */
package com.zalratec.hailiangxs.utils

import android.os.CountDownTimer

class CountDownHelper private constructor() {
    companion object {
        val instance: CountDownHelper by lazy {
            CountDownHelper()
        }
    }

    private var timer: CountDownTimer? = null

    interface CountDownListener {
        fun onTick(day: Long, hour: Long, minute: Long, second: Long)
        fun onFinish()
    }

    fun cancel() {
        timer!!.cancel()
    }

    fun start(time: Long, callBack: CountDownListener?) {
        timer?.cancel()
        timer = object : CountDownTimer(time, 1000) {

            override fun onFinish() {
                callBack?.onFinish()
            }

            override fun onTick(millisUntilFinished: Long) {
                // For example, 90,061,000 ms gives 1 day with 3,661,000 left, then 1 hour, 1
                // minute and 1 second.
                val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                val hour = (millisUntilFinished - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
                val minute =
                    (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000)
                val second =
                    (millisUntilFinished - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000
                callBack?.onTick(day, hour, minute, second)
            }
        }
        timer!!.start()
    }
}
