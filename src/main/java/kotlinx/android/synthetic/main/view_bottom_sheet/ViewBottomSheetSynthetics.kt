// Hand-written stand-in for the removed Kotlin Android Extensions plugin: the views of view_bottom_sheet.
package kotlinx.android.synthetic.main.view_bottom_sheet

import android.app.Dialog
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R

/**
 * Searches the dialog's window on every read; throws without the id.
 */
val Dialog.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
