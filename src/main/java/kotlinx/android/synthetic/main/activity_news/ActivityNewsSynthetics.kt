// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_news.*` compiling and working.
package kotlinx.android.synthetic.main.activity_news

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/**
 * Looked up on each read; an activity without these ids throws on access.
 */
val Activity.title_bar: TitleView get() = findViewById(R.id.title_bar)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
