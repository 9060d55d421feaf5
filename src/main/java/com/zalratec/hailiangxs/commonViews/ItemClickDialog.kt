package com.zalratec.hailiangxs.commonViews

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window

/** A dialog of a layout whose given views report their taps to one listener. */
class ItemClickDialog(activity: Activity, private val layoutId: Int, private vararg val ids: Int) : Dialog(activity) {

    interface OnItemClickListener {
        fun onItemClick(dialog: ItemClickDialog?, view: View?)
    }

    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        for (id in ids) {
            findViewById<View>(id).setOnClickListener { listener?.onItemClick(this, it) }
        }
    }
}
