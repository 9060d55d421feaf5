package com.zalratec.hailiangxs.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalratec.hailiangxs.R

/**
 * A screen's title bar; its right button reports clicks to [OnRightClickListener].
 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface OnRightClickListener {
        fun onClick()
    }

    private val rightView = ImageView(context).apply { id = R.id.title_right }

    init {
        rightView.setImageResource(R.drawable.ic_title_close)
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    fun setOnClickRightListener(listener: OnRightClickListener) {
        rightView.setOnClickListener { listener.onClick() }
    }
}
