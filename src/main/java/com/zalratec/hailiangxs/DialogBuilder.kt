/*
 * A BaseDialog with no overrides of its own, plus two listener interfaces and a DialogConfig
 * holder. DialogConfig keeps a style number and the two listeners in private fields, and each
 * setter overwrites one of them.
 */
package com.zalratec.hailiangxs

import android.view.View

/** A dialog and its setup ([DialogConfig]: style, created and dismissed callbacks) that DialogActions.kt builds. */
class DialogBuilder : BaseDialog() {
    interface OnDismissedListener {
        fun onDismissed()
    }

    interface OnCreatedListener {
        fun onCreated(dialog: DialogBuilder, rootView: View)
    }

    class DialogConfig {
        /**
         * Style stays 0 and both listeners stay null until their setters run.
         */
        private var style = 0
        private var onDismissed: OnDismissedListener? = null
        private var onCreated: OnCreatedListener? = null

        fun setStyle(style: Int) {
            this.style = style
        }

        fun setOnDismissedListener(listener: OnDismissedListener) {
            onDismissed = listener
        }

        fun setOnCreatedListener(listener: OnCreatedListener) {
            onCreated = listener
        }
    }
}
