/*
 * Clears the activity's isRefreshing flag before showAdData redraws the stored adData; it is
 * posted half a second after a creative click.
 */
package com.zalratec.hailiangxs.page.read

class AdCreativeClickRefreshTask(private val listener: NativeAdInteractionListener) : Runnable {

    override fun run() {
        listener.registerTask.adLoadListener.activity.isRefreshing = false
        listener.registerTask.adLoadListener.activity.showAdData(listener.registerTask.adLoadListener.activity.adData)
    }
}
