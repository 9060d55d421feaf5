package com.zalratec.hailiangxs.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The coupon row's left block; its background tells a usable coupon from one that is not. */
class SemicircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun setResource(resId: Int) {
        // Replaces the whole background, so callers pass the resource for the state they want.
        setBackgroundResource(resId)
    }
}
