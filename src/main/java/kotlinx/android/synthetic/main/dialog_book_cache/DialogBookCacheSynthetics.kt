// Hand-written stand-in for the removed Kotlin Android Extensions plugin: the views of dialog_book_cache.
package kotlinx.android.synthetic.main.dialog_book_cache

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R

/**
 * The receivers are Dialog, whose findViewById searches the dialog window's content. These getters
 * resolve only after the dialog's content view is set, as in onCreate, and every access repeats
 * the search.
 */
val Dialog.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Dialog.vipOpenTv: TextView get() = findViewById(R.id.vipOpenTv)
val Dialog.vipOpenTv1: TextView get() = findViewById(R.id.vipOpenTv1)
val Dialog.vipTimeTv: TextView get() = findViewById(R.id.vipTimeTv)
val Dialog.vipDiscountTv: TextView get() = findViewById(R.id.vipDiscountTv)
val Dialog.contentTv: TextView get() = findViewById(R.id.contentTv)
/**
 * timeLayout and openVipLayout are typed as View, which is enough to toggle their visibility.
 */
val Dialog.timeLayout: View get() = findViewById(R.id.timeLayout)
val Dialog.openVipLayout: View get() = findViewById(R.id.openVipLayout)
/**
 * dayRecyclerView and cacheRecyclerView are separate lists under their own ids.
 */
val Dialog.dayRecyclerView: RecyclerView get() = findViewById(R.id.dayRecyclerView)
val Dialog.cacheRecyclerView: RecyclerView get() = findViewById(R.id.cacheRecyclerView)
