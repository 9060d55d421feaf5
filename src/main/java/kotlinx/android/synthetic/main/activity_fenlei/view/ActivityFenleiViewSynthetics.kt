// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_fenlei.view.*` compiling and working.
package kotlinx.android.synthetic.main.activity_fenlei.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/**
 * Getters on View search the receiver and its children, so they are called on a view that contains
 * this layout, such as its inflated root. Each access repeats the lookup.
 */
val View.title_bar: TitleView get() = findViewById(R.id.title_bar)
val View.topLayout: View get() = findViewById(R.id.topLayout)
val View.layoutBoy: View get() = findViewById(R.id.layoutBoy)
val View.layoutGirl: View get() = findViewById(R.id.layoutGirl)
val View.mTitleRcView: RecyclerView get() = findViewById(R.id.mTitleRcView)
val View.rvZone: RecyclerView get() = findViewById(R.id.rvZone)
/**
 * mZoneRll is typed as SmartRefreshLayout, so the layout must declare that class under this id.
 */
val View.mZoneRll: SmartRefreshLayout get() = findViewById(R.id.mZoneRll)
