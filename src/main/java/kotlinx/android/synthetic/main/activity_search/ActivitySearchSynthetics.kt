// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_search.*` compiling and working.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.NoDataView

val Activity.mRefresh: SmartRefreshLayout get() = findViewById(R.id.mRefresh)
val Activity.mSearchContentEt: EditText get() = findViewById(R.id.mSearchContentEt)
val Activity.mNoDataView: NoDataView get() = findViewById(R.id.mNoDataView)
val Activity.mRstRv: RecyclerView get() = findViewById(R.id.mRstRv)
