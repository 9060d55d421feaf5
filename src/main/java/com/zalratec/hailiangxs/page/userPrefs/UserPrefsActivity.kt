/*
 * Asks a first-start user to pick books for boys or for girls. The pick is stored through
 * CacheStore.saveCateSex and the main screen opens. Each of the two tap targets passes one
 * constant to choose.
 */
package com.zalratec.hailiangxs.page.userPrefs

import android.content.Context
import android.content.Intent
import android.view.View
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.page.main.MainActivity

/**
 * The reading preference on first start: books for boys or for girls; then the main screen.
 */
class UserPrefsActivity : BaseActivity() {

    companion object {
        /**
         * These are the stored values: 1 for boy, 0 for girl. Code that reads the saved preference
         * must use the same numbers.
         */
        const val SEX_BOY = 1
        const val SEX_GIRL = 0

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, UserPrefsActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_user_prefs

    override fun initViews() {
        findViewById<View>(R.id.tv_boy).setOnClickListener { choose(SEX_BOY) }
        findViewById<View>(R.id.tv_girl).setOnClickListener { choose(SEX_GIRL) }
    }

    private fun choose(sex: Int) {
        CacheStore.saveCateSex(sex)
        MainActivity.start(this, "")
        // Finishing after starting the main screen takes this page off the back stack, so Back
        // does not return to it.
        finish()
    }

    override fun initData() {
    }

    override fun getPageName(): String = "阅读偏好"
}
