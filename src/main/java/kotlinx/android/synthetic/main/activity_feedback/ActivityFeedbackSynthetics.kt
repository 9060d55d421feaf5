// Hand-written stand-in for the removed Kotlin Android Extensions plugin: keeps
// `import kotlinx.android.synthetic.main.activity_feedback.*` compiling and working.
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/**
 * Each getter repeats the lookup on every access with no caching, so it resolves only after
 * setContentView of a layout that has these ids.
 */
val Activity.mSubmitView: TextView get() = findViewById(R.id.mSubmitView)
val Activity.mTitleBar: TitleView get() = findViewById(R.id.mTitleBar)
val Activity.feedback_cotent: EditText get() = findViewById(R.id.feedback_cotent)
val Activity.feedback_phone: EditText get() = findViewById(R.id.feedback_phone)
/**
 * mRecyclerView and mTitleBar also exist in other packages, and the star import a file uses
 * decides which getter applies.
 */
val Activity.mRecyclerView: RecyclerView get() = findViewById(R.id.mRecyclerView)
val Activity.tv_img_num: TextView get() = findViewById(R.id.tv_img_num)
