/*
 * Opens a category page with a slide-in-from-right transition and fills it with a FenLeiTabsView
 * built for the type_id extra. The title bar's left icon closes the screen.
 */
package com.zalratec.hailiangxs.page.zone

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.EventNames
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.page.main.fenlei.FenLeiTabsView

/** The zone of a category card: the categories of its list as tabs ([FenLeiTabsView]), opened at the card's one. */
class ZoneActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, typeId: Int, statisticsId: String, typeIdText: String) {
            activity.startActivity(Intent(activity, ZoneActivity::class.java).putExtra("type_id", typeId))
            // This must follow startActivity for the animation to apply to that launch.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_view

    override fun initViews() {
        // A missing type_id extra gives 0.
        val view = FenLeiTabsView(this, intent.getIntExtra("type_id", 0))
        findViewById<LinearLayout>(R.id.view_layout).addView(view)
        // create runs only after the view is added to view_layout.
        view.create()
        findViewById<TitleView>(R.id.title_bar).setLeftSrc(R.drawable.ic_title_left)
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener { finish() }
    }

    override fun initData() {
    }

    override fun getPageName(): String = EventNames.CATEGORY_PAGE
}
