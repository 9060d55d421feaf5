/*
 * Registers the flAdView frame as the feed ad's click view, so the SDK's callbacks go to a
 * NativeAdInteractionListener that carries this task's position.
 */
package com.zalratec.hailiangxs.page.read

import android.view.View
import android.widget.FrameLayout

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.zalratec.hailiangxs.R

import java.util.ArrayList

class RegisterAdViewTask(val adLoadListener: AdLoadListener, val ad: TTFeedAd?, val position: Int)
    : Runnable {

    override fun run() {
        val clickViewList = ArrayList<View>()
        clickViewList.add(adLoadListener.activity.findViewById<FrameLayout>(R.id.flAdView))
        // This list stays empty, so no view is a creative view; a null ad skips registration
        // entirely.
        val creativeViewList = ArrayList<View>()
        ad?.registerViewForInteraction(adLoadListener.activity.findViewById<FrameLayout>(R.id.flAdView), clickViewList, creativeViewList,
            NativeAdInteractionListener(this))
    }
}
