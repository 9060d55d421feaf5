// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.view_write_comment.*` compiling and working.
package kotlinx.android.synthetic.main.view_write_comment

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.zalratec.hailiangxs.R

/**
 * Read only after the dialog's content is set. Each read repeats the search and throws on a
 * missing id.
 */
val Dialog.mWriteCommentCancelTv: TextView get() = findViewById(R.id.mWriteCommentCancelTv)
val Dialog.mWriteCommentSendTv: TextView get() = findViewById(R.id.mWriteCommentSendTv)
val Dialog.mWriteCommentContentEt: EditText get() = findViewById(R.id.mWriteCommentContentEt)
