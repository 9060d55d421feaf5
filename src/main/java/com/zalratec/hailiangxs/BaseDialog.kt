package com.zalratec.hailiangxs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog of one layout: its builder (CommonDialog, NoticeDialog) sets the layout, whether it cancels, and the
 * bind and dismiss callbacks.
 */
abstract class BaseDialog : DialogFragment() {
    var layoutId = 0
    var touchOutside = true
    var bindView: ((View) -> Unit)? = null
    var onDismissed: ((DialogFragment?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A builder must set layoutId before the dialog is shown; the default 0 is no layout, and
        // inflating it throws.
        val v = inflater.inflate(layoutId, container, false)
        bindView?.invoke(v)
        return v
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(touchOutside)
        // Four fifths of the screen width, e.g. 1080 px gives 864 px; the height follows the
        // content.
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether by cancel or by code.
        onDismissed?.invoke(this)
    }
}
