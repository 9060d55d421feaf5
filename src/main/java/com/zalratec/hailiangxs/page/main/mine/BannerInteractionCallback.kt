/*
 * Turns the banner SDK's click and show callbacks into StatsReporter.reportAd calls that differ
 * only in the first argument: 2 for a click, 3 for a show.
 */
package com.zalratec.hailiangxs.page.main.mine

import android.view.View
import com.bytedance.sdk.openadsdk.TTBannerAd
import com.zalratec.hailiangxs.utils.StatsReporter

/** Reports the mine page banner ad's show and click. */
class BannerInteractionCallback : TTBannerAd.AdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) {
        StatsReporter.reportAd(2, 4, 1, 2)
    }

    override fun onAdShow(view: View?, type: Int) {
        StatsReporter.reportAd(3, 4, 1, 2)
    }
}
