/*
 * Sets the speech rate with a seek bar and writes every change straight to SPUtils under
 * "speakRate".
 */
package com.zalratec.hailiangxs.page.read.listen

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.SeekBar
import com.blankj.utilcode.util.SPUtils

/** Speech rate (0.5x to 2x, kept as "speakRate"); the reader's speech uses it from the next page on. */
class ListenSettingDialog(activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(SeekBar(context).apply {
            max = 15
            // The bar counts steps of 0.1 starting from 0.5, so a stored rate of 1.0 gives
            // progress 10 - 5 = 5, and max 15 reaches 2.0.
            progress = (SPUtils.getInstance().getFloat("speakRate", 1f) * 10).toInt() - 5
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    // Each move is stored, not just the final one; progress 15 gives (15 + 5) / 10
                    // = 2.0.
                    SPUtils.getInstance().put("speakRate", (value + 5) / 10f)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        })
    }
}
