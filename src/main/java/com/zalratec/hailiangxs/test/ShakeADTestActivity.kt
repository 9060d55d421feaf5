/*
 * Ad test screen that inflates the shake ad test layout and, in onCreate, asks VideoAdManager to
 * show an ad inside its fl_ad FrameLayout.
 */
package com.zalratec.hailiangxs.test

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.page.videoad.VideoAdManager
import com.zalratec.hailiangxs.utils.ResultChecker

/**
 *ShakeADTestActivity  广告测试
 *
 *
 */

class ShakeADTestActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shake_adtest)

        val adContainer = findViewById<FrameLayout>(R.id.fl_ad)

        // ResultChecker supplies the ad code id for the "pos_29" slot, and this activity is passed
        // along with the container.
        VideoAdManager.showAd(adContainer, this, ResultChecker.getAdCodeId("pos_29"))
    }
}
