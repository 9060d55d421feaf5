package com.zalratec.hailiangxs.page.settings

import android.app.Activity
import android.content.Intent
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.commonViews.TitleView

/** The settings screen the mine page opens. */
class SettingActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun getPageName(): String = "设置页"

    override fun initViews() {
        findViewById<TitleView>(R.id.title_bar).setOnClickLeftListener(object : TitleView.OnLeftClickListener {
            override fun onClick() {
                finish()
            }
        })
    }

    override fun initData() {}
}
