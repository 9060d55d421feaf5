/*
 * The Builder creates one CommonDialog up front, and each call writes into that instance. The
 * listener interfaces are adapted to BaseDialog's lambda fields, so Java callers can pass listener
 * objects.
 */
package com.zalratec.hailiangxs

import android.view.View
import androidx.fragment.app.DialogFragment

/** The privacy dialog's builder. */
class CommonDialog : BaseDialog() {
    interface OnBindListener {
        fun bind(dialog: CommonDialog, v: View)
    }

    interface OnDismissListener {
        fun onDismiss(dialog: DialogFragment?)
    }

    class Builder {
        private val dialog = CommonDialog()

        fun layout(layoutId: Int) = apply { dialog.layoutId = layoutId }
        fun cancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }
        fun canceledOnTouchOutside(cancel: Boolean) = apply { dialog.touchOutside = cancel }
        /**
         * The lambda hands the listener the dialog itself along with the inflated view, so the
         * listener can wire up buttons that dismiss the dialog.
         */
        fun onBind(listener: OnBindListener) = apply { dialog.bindView = { listener.bind(dialog, it) } }
        fun onDismiss(listener: OnDismissListener) = apply { dialog.onDismissed = { listener.onDismiss(it) } }
        fun build(): BaseDialog = dialog
    }
}
