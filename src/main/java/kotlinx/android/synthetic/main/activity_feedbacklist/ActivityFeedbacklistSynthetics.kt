// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_feedbacklist.*` compiling and working.
package kotlinx.android.synthetic.main.activity_feedbacklist

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/**
 * Same names as the feedback package, so a file can use only one of the two wildcard imports
 * without ambiguity.
 */
val Activity.mTitleBar: TitleView get() = findViewById(R.id.mTitleBar)
val Activity.feedbackImg: View get() = findViewById(R.id.feedbackImg)
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.mRefresh: SmartRefreshLayout get() = findViewById(R.id.mRefresh)
