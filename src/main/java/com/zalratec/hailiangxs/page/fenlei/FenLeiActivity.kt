/*
 * Hosts a FenLeiView built from two intent extras. start puts "channel_id" and "channel_name" into
 * the intent. initViews reads them back, falling back to 2 and the default name, builds the view,
 * calls create on it and adds it to the view_layout container of activity_view. The status bar
 * uses dark icons on a fixed colour, and initData does nothing.
 */
package com.zalratec.hailiangxs.page.fenlei

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.page.main.fenlei.FenLeiView
import com.zalratec.hailiangxs.page.main.view.ContentView

class FenLeiActivity : BaseActivity() {


    /**
     * If the intent carries no extras, the local defaults stay. For example, start(context) with
     * no arguments also sends 2 and the default name, so both paths end with the same values.
     */
    override fun initViews() {
        val bundle_ = intent.extras
        var channel_type = 2
        if (bundle_ != null) {
            channel_type = bundle_.getInt("channel_id", 2)
        }

        var channel_name = "男生"
        val bundle = intent.extras
        if (bundle != null) {
            channel_name = bundle.getString("channel_name", "男生") ?: channel_name
        }

        val view: ContentView = FenLeiView(this, channel_type, channel_name)

        view.create()

        val container = findViewById<LinearLayout>(R.id.view_layout)

        container.addView(view)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .navigationBarEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor(R.color._3E3D43)
            .init()
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_view
    }

    override fun getPageName(): String {
        return "分类页面"
    }

    companion object {
        /**
         * Only an Activity context gets the slide-in-from-right transition, because
         * overridePendingTransition exists only on Activity. Other contexts just start the
         * activity.
         */
        fun start(context: Context, channelId: Int = 2, channelname: String = "男生") {

            val intent = Intent(context, FenLeiActivity::class.java)
            intent.putExtra("channel_id", channelId)
            intent.putExtra("channel_name", channelname)
            context.startActivity(intent)
            if (context is Activity) {
                context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
            }
        }
    }


}
