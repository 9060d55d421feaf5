package com.zalratec.hailiangxs

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A box the user ticks (the privacy terms); a click toggles it.
 */
class CheckView(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs)
