// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.view_category_tag.*` compiling and working.
package kotlinx.android.synthetic.main.view_category_tag

import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.page.search.flowlayout.TagFlowLayout

/**
 * requireView() throws with a message when the fragment has no view, before creation or after
 * destruction.
 */
val Fragment.mRefresh: SmartRefreshLayout get() = requireView().findViewById(R.id.mRefresh)
val Fragment.tagFlowLayout: TagFlowLayout get() = requireView().findViewById(R.id.tagFlowLayout)
