/*
 * Full-screen page that hosts a RankView inside the generic view layout. Its title bar's left
 * button closes the page, and the status bar is set to show dark icons.
 */
package com.zalratec.hailiangxs.page.rank

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView
import com.zalratec.hailiangxs.page.main.paihang.RankView
import com.zalratec.hailiangxs.page.main.view.ContentView

@SuppressLint("Registered")
class RankActivity: BaseActivity() {
    companion object Launcher {
        /**
         * The slide-in transition is applied only when the caller is an Activity, because
         * overridePendingTransition exists only there. Other contexts start the page with no
         * custom animation.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RankActivity::class.java))

            if (context is Activity) {
                context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }

    override fun initViews() {
        val viewVer: ContentView = RankView(this@RankActivity)
        // initView is called before the view is attached, so it is already set up when added to
        // the layout.
        viewVer.initView()
        findViewById<LinearLayout>(R.id.view_layout).addView(viewVer)
        findViewById<TitleView>(R.id.title_bar).setLeftSrc(R.drawable.ic_title_left)
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener{
            override fun onClick() {
                finish()
            }
        })
    }

    /**
     * Nothing is loaded here, because all ranking content comes from RankView.
     */
    override fun initData() {
    }

    override fun getLayoutId():Int{
        return R.layout.activity_view
    }

    override fun getPageName(): String {
        return "排行页面"
    }

    override fun initStatusBar() {
        // reset clears any earlier ImmersionBar settings before dark status-bar text is applied
        // and navigation-bar handling is turned off.
        ImmersionBar.with(this)
            .reset()
            .navigationBarEnable(false)
            .statusBarDarkFont(true)
            .init()
    }
}
