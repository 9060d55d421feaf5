/*
 * Receives the interaction callbacks for a feed ad that RegisterAdViewTask registered, and reports
 * each show and click through StatsReporter with the ad's position and the current book id. After
 * a click, both click callbacks post a refresh task to the tvRefresh view, which runs it half a
 * second later. A null ad is ignored.
 */
package com.zalratec.hailiangxs.page.read

import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.zalratec.hailiangxs.R
import com.zalratec.hailiangxs.utils.StatsReporter

class NativeAdInteractionListener(val registerTask: RegisterAdViewTask) :
    TTNativeAd.AdInteractionListener {

    override fun onAdClicked(view: View, ad: TTNativeAd?) {
        if (ad == null) return
        LogUtils.d("广告" + ad.title + "被点击")
        // Both click paths pass 3 as the first argument here; currentBook()!! throws if the
        // activity has no current book.
        StatsReporter.reportAd(
            3,
            registerTask.position,
            1,
            6,
            registerTask.adLoadListener.activity.currentBook()!!.book_id,
            1,
            1
        )
        registerTask.adLoadListener.activity.findViewById<TextView>(R.id.tvRefresh)
            .postDelayed(AdClickRefreshTask(this), 500)
    }

    override fun onAdCreativeClick(view: View, ad: TTNativeAd?) {
        if (ad == null) {
            return
        }
        StatsReporter.reportAd(
            3,
            registerTask.position,
            1,
            6,
            registerTask.adLoadListener.activity.currentBook()!!.book_id,
            1,
            1
        )
        registerTask.adLoadListener.activity.findViewById<TextView>(R.id.tvRefresh)
            .postDelayed(AdCreativeClickRefreshTask(this), 500)
    }

    override fun onAdShow(ad: TTNativeAd?) {
        ad ?: return
        LogUtils.d("广告" + ad.title + "展示")
        // Show reporting differs from click reporting only in its first argument, and it posts no
        // refresh.
        StatsReporter.reportAd(
            2,
            registerTask.position,
            1,
            6,
            registerTask.adLoadListener.activity.currentBook()!!.book_id,
            1,
            1
        )
    }
}
