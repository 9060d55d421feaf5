package com.zalratec.hailiangxs.commonViews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The flash-sale countdown of the header_detail3 layout (as far as its binding needs it). */
class SecondsKillTimeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
