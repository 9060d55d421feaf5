// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.view_recyclerview.*` compiling and working.
package kotlinx.android.synthetic.main.view_recyclerview

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R

/**
 * view!! fails outside the fragment's view lifetime. These share names with fragment_coupons, so
 * import only one of the two.
 */
val Fragment.mRecyclerView: RecyclerView get() = view!!.findViewById(R.id.mRecyclerView)
val Fragment.mRefresh: SmartRefreshLayout get() = view!!.findViewById(R.id.mRefresh)
