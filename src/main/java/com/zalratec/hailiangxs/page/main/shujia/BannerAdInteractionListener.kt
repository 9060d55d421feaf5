/*
 * Sends a StatsReporter ad report for a banner ad click or show at most once per view, using view
 * tags as already-reported markers.
 */
package com.zalratec.hailiangxs.page.main.shujia

import android.view.View
import com.bytedance.sdk.openadsdk.TTBannerAd
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.StatsReporter

class BannerAdInteractionListener : TTBannerAd.AdInteractionListener {
    override fun onAdClicked(view: View, i: Int) {
        // A null tag means this view's click has not been reported yet; setting the tag afterwards
        // blocks repeats.
        if (view.getTag(R.id.tag_click) == null) {
            StatsReporter.reportAd(3, 18, 1, 3)
            view.setTag(R.id.tag_click, 1)
        }
    }

    override fun onAdShow(view: View, i: Int) {
        if (view.getTag(R.id.tag_show) == null) {
            StatsReporter.reportAd(2, 18, 1, 3)
            view.setTag(R.id.tag_show, 1)
        }
    }
}
