/*
 * Clears the activity's isRefreshing flag and then redraws its stored adData; it is posted half a
 * second after an ad click.
 */
package com.zalratec.hailiangxs.page.read

class AdClickRefreshTask(private val listener: NativeAdInteractionListener) : Runnable {

    override fun run() {
        listener.registerTask.adLoadListener.activity.isRefreshing = false
        listener.registerTask.adLoadListener.activity.showAdData(listener.registerTask.adLoadListener.activity.adData)
    }
}
