package com.zalratec.hailiangxs.page.videoad

import android.app.Activity
import android.content.Intent
import com.zalratec.hailiangxs.BaseActivity
import com.zalratec.hailiangxs.R

/** The reward video for [from] (a chapter's ad); the ad SDK stand-in has no video to show, so it closes at once. */
class RewardVideoActivity : BaseActivity() {
    companion object {
        /**
         * Started without a request code, so the caller gets no result back.
         */
        fun start(activity: Activity, from: String, bookId: Int) {
            activity.startActivity(Intent(activity, RewardVideoActivity::class.java)
                .putExtra("from", from).putExtra("book_id", bookId))
        }
    }

    override fun getLayoutId() = R.layout.activity_reward_video

    override fun getPageName() = "RewardVideo"

    override fun initViews() {
        // finish() in initViews closes the screen as soon as it is set up, and the caller comes
        // straight back.
        finish()
    }

    override fun initData() {
    }
}
