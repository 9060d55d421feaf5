/*
 * Builds a Dialog from a layout and puts a click handler on each given view id. Each click is
 * passed, together with the dialog and the clicked view, to the listener set through setListener.
 * A click that comes before any listener is set is dropped.
 */
package com.zalratec.hailiangxs.commonViews

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/** A dialog of a layout whose given views report their clicks to [OnItemClickListener]. */
class ItemClickDialog(activity: Activity, @LayoutRes layoutId: Int, @IdRes vararg ids: Int) : Dialog(activity) {

    interface OnItemClickListener {
        fun onItemClick(dialog: ItemClickDialog?, view: View?)
    }

    private var listener: OnItemClickListener? = null

    init {
        setContentView(layoutId)
        for (id in ids) {
            // Every id must exist in the layout; otherwise findViewById yields null and
            // construction throws.
            findViewById<View>(id).setOnClickListener { listener?.onItemClick(this, it) }
        }
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
