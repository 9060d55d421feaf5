// Hand-written stand-in for the removed Kotlin Android Extensions plugin: `kotlinx.android.synthetic.main.activity_tab_editor.*`.
package kotlinx.android.synthetic.main.activity_tab_editor

import com.zalratec.hailiangxs.R

/**
 * Types are written with full package names instead of imports. Each getter still repeats
 * findViewById on the activity at every access.
 */
val android.app.Activity.title_bar: com.zalratec.hailiangxs.commonViews.TitleView get() = findViewById(R.id.title_bar)
val android.app.Activity.editorTv: android.widget.TextView get() = findViewById(R.id.editorTv)
val android.app.Activity.myTabRv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.myTabRv)
val android.app.Activity.commendTabRv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.commendTabRv)
