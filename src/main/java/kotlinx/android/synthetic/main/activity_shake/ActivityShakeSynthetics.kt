// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_shake.*` compiling and working.
package kotlinx.android.synthetic.main.activity_shake

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/**
 * Looked up on each read; the activity must already have set a layout holding these ids.
 */
val Activity.mTitleView: TitleView get() = findViewById(R.id.mTitleView)
val Activity.iv_center: View get() = findViewById(R.id.iv_center)
val Activity.mIvVoide: ImageView get() = findViewById(R.id.mIvVoide)
val Activity.mFrameRoot: View get() = findViewById(R.id.mFrameRoot)
