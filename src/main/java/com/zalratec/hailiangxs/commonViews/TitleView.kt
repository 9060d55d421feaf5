package com.zalratec.hailiangxs.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.zalratec.hailiangxs.R

/** A screen's title bar: the back button on the left. */
class TitleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun interface OnLeftClickListener {
        fun onClick()
    }

    private val leftView = ImageView(context).apply {
        setImageResource(R.drawable.ic_title_left)
        addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    fun setOnClickLeftListener(listener: OnLeftClickListener) {
        leftView.setOnClickListener { listener.onClick() }
    }
}
