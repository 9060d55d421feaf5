// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_search.*` compiling and working.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.NoDataView
import com.zalratec.hailiangxs.page.search.flowlayout.TagFlowLayout

/**
 * Lookups run on each access against the activity's content, so they resolve only after
 * setContentView of a layout holding these ids.
 */
val Activity.mRefresh: SmartRefreshLayout get() = findViewById(R.id.mRefresh)
val Activity.mSearchContentEt: EditText get() = findViewById(R.id.mSearchContentEt)
val Activity.mNoDataView: NoDataView get() = findViewById(R.id.mNoDataView)
val Activity.mRstRv: RecyclerView get() = findViewById(R.id.mRstRv)
/**
 * mHistoryLayout and tvClearHistory are typed as plain View, which is enough for visibility
 * changes and click listeners.
 */
val Activity.mHistoryLayout: View get() = findViewById(R.id.mHistoryLayout)
val Activity.tvClearHistory: View get() = findViewById(R.id.tvClearHistory)
/**
 * historyFlowLayout is the search package's TagFlowLayout, and the view under this id must be that
 * class for the returned cast to succeed.
 */
val Activity.historyFlowLayout: TagFlowLayout get() = findViewById(R.id.historyFlowLayout)
