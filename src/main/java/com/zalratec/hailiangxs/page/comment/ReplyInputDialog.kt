/*
 * A dialog fragment that inflates the reply layout, shows the hint set on it and, on send, passes
 * the typed text to the listener and then dismisses itself. setHint and setListener return the
 * dialog so they chain before it is shown. The hint is read once, in onCreateView. The listener is
 * read only when send is tapped.
 */
package com.zalratec.hailiangxs.page.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.zalratec.hailiangxs.R

/** The box a reply is typed into; send hands the text to the listener and closes the box. */
class ReplyInputDialog : DialogFragment() {

    interface Listener {
        fun onSubmit(v: View, content: String, isForwardChecked: Boolean, isReviewChecked: Boolean)
    }

    private var hint: String? = null
    private var listener: Listener? = null

    fun setHint(hint: String): ReplyInputDialog {
        this.hint = hint
        return this
    }

    fun setListener(listener: Listener): ReplyInputDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_reply_input, container, false)
        val input = view.findViewById<EditText>(R.id.et_reply)
        input.hint = hint
        view.findViewById<View>(R.id.tv_reply_send).setOnClickListener {
            // Both check flags are always passed as false. With no listener set the text is
            // dropped, but the box still closes.
            listener?.onSubmit(it, input.text.toString(), false, false)
            dismiss()
        }
        return view
    }
}
