// Hand-written stand-in for the removed Kotlin Android Extensions plugin: `kotlinx.android.synthetic.main.view_sex.*`.
package kotlinx.android.synthetic.main.view_sex

import com.zalratec.hailiangxs.R

/**
 * view!! throws NullPointerException when the fragment has no view, that is before onCreateView
 * returns or after onDestroyView. Each access repeats findViewById on that view.
 */
val androidx.fragment.app.Fragment.mRefresh: com.scwang.smartrefresh.layout.SmartRefreshLayout get() = view!!.findViewById(R.id.mRefresh)
val androidx.fragment.app.Fragment.mRecyclerView: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById(R.id.mRecyclerView)
val androidx.fragment.app.Fragment.mTop: android.view.View get() = view!!.findViewById(R.id.mTop)
