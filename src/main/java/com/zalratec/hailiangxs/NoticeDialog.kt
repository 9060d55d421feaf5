/*
 * The NoticeDialog builder follows the same pattern: one instance is created with the Builder,
 * each call fills it in, and build() returns that same instance, so calling build twice yields one
 * dialog.
 */
package com.zalratec.hailiangxs

import android.view.View
import androidx.fragment.app.DialogFragment

/** The second privacy notice's builder. */
class NoticeDialog : BaseDialog() {
    interface OnBindListener {
        fun bind(dialog: NoticeDialog, v: View)
    }

    interface OnDismissListener {
        fun onDismiss(dialog: DialogFragment?)
    }

    class Builder {
        private val dialog = NoticeDialog()

        fun layout(layoutId: Int) = apply { dialog.layoutId = layoutId }
        fun cancelable(cancelable: Boolean) = apply { dialog.isCancelable = cancelable }
        /**
         * isCancelable is a DialogFragment setting that applies at once, while touchOutside is
         * only applied in BaseDialog.onStart.
         */
        fun canceledOnTouchOutside(cancel: Boolean) = apply { dialog.touchOutside = cancel }
        fun onBind(listener: OnBindListener) = apply { dialog.bindView = { listener.bind(dialog, it) } }
        fun onDismiss(listener: OnDismissListener) = apply { dialog.onDismissed = { listener.onDismiss(it) } }
        fun build(): BaseDialog = dialog
    }
}
