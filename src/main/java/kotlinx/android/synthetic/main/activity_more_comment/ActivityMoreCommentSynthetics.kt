// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_more_comment.*` compiling and working.
package kotlinx.android.synthetic.main.activity_more_comment

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.RefreshLoadLayout
import com.zalratec.hailiangxs.commonViews.TitleView

/**
 * Each access repeats findViewById on the activity, so these resolve only once a layout with these
 * ids is set as content.
 */
val Activity.mMoreCommentRv: RecyclerView get() = findViewById(R.id.mMoreCommentRv)
/**
 * mMoreCommentContainer is the app's RefreshLoadLayout, not a SmartRefreshLayout, so refresh calls
 * go through that class.
 */
val Activity.mMoreCommentContainer: RefreshLoadLayout get() = findViewById(R.id.mMoreCommentContainer)
val Activity.mMoreCommentTitleView: TitleView get() = findViewById(R.id.mMoreCommentTitleView)
val Activity.mBottomView: View get() = findViewById(R.id.mBottomView)
