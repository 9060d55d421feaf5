/*
 * Builds a horizontal, vertically centred row by inflating view_settings_item into itself and
 * copying the android:text attribute into its title. setTitle looks up tv_title by id on each
 * call, so the inflated layout must contain that id.
 */
package com.zalratec.hailiangxs.page.settings

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zalratec.hailiangxs.R

/** A settings row: an optional icon (iv_icon) and a title, given by android:text or [setTitle]. */
class SettingsItemView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_settings_item, this, true)
        // Only android:text is read. When the attribute is missing, getString gives null and the
        // title shows empty.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        setTitle(a.getString(0))
        a.recycle()
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }
}
