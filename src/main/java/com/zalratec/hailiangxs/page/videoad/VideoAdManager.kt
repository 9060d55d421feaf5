package com.zalratec.hailiangxs.page.videoad

import android.app.Activity
import android.widget.FrameLayout

/** Video ads shown in a container; the ad SDK stand-in loads no ad, so the container stays empty. */
object VideoAdManager {

    /**
     * Adds no view, so the container stays as the caller left it.
     */
    fun showAd(container: FrameLayout, activity: Activity, positionId: String?) {
    }
}
