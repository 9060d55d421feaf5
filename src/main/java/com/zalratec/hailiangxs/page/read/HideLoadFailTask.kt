/*
 * Sets the activity's llLoadFail view to GONE, so it is hidden and takes no layout space.
 */
package com.zalratec.hailiangxs.page.read

import android.view.View

import com.zalratec.hailiangxs.R

class HideLoadFailTask(private val adLoadListener: AdLoadListener) : Runnable {

    override fun run() {
        adLoadListener.activity.findViewById<View>(R.id.llLoadFail).visibility = View.GONE
    }
}
