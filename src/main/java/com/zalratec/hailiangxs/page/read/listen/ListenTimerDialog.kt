/*
 * Offers sleep timer lengths and posts the choice to the reader over EventBus.
 * ReadActivity.onSpeak sets the timer on type 4 and resumes speaking on type 5.
 */
package com.zalratec.hailiangxs.page.read.listen

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.zalratec.hailiangxs.bean.SpeakEvent
import org.greenrobot.eventbus.EventBus

/** Sleep timer: a row per length in minutes (the first row turns the timer off); speech goes on when it closes. */
class ListenTimerDialog(activity: Activity) : Dialog(activity) {
    companion object {
        /**
         * Entry 0 is the off row; the other entries are lengths in minutes.
         */
        val MINUTES = intArrayOf(0, 15, 30, 60, 90)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (minutes in MINUTES) {
            list.addView(TextView(context).apply {
                text = if (minutes == 0) "定时关闭" else minutes.toString()
                setPadding(SizeUtils.dp2px(24f), SizeUtils.dp2px(12f), SizeUtils.dp2px(24f), SizeUtils.dp2px(12f))
                setOnClickListener {
                    // Type 4 carries the minutes, so the first row sets the reader's timer to 0.
                    EventBus.getDefault().post(SpeakEvent(4, minutes))
                    dismiss()
                }
            })
        }
        setContentView(list)
        // This fires on every dismissal, including the one after a row tap, so speech resumes with
        // type 5 after a choice and after a cancel alike.
        setOnDismissListener { EventBus.getDefault().post(SpeakEvent(5)) }
    }
}
