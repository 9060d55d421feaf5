/*
 * Draws a white ring arc, 6 px wide, whose sweep follows a progress fraction set from outside;
 * each setProgress call redraws it.
 */
package com.zalratec.hailiangxs.page.splash

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The splash's skip button: a ring that fills as the countdown runs.
 */
class SkipView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.WHITE
    }

    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The 4 px inset keeps the 6 px stroke inside the view. The arc starts at -90°, the top,
        // and sweeps clockwise: progress 0.25 sweeps 90° to three o'clock, and progress 1 closes
        // the ring.
        val r = RectF(4f, 4f, width - 4f, height - 4f)
        canvas.drawArc(r, -90f, 360f * progress, false, paint)
    }
}
