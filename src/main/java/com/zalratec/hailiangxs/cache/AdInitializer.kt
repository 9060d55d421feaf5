package com.zalratec.hailiangxs.cache

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFeedAd

/** The feed ads the book lists place between their books. */
object AdInitializer {

    /** A loaded feed ad, or null when none is ready; the lists then go on without it. No feed ad is loaded here. */
    fun loadFeedAd(activity: Activity): TTFeedAd? = null

    /** Sets up the ad SDKs for [activity]; there is no SDK to set up here. */
    fun init(activity: Activity) {
    }
}
