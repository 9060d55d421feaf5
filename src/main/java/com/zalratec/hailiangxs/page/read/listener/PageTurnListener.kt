package com.zalratec.hailiangxs.page.read.listener

/**
 * What the reader's page views and [com.zalratec.hailiangxs.page.read.core.engine.ReadEngine] tell the reading
 * screen.
 */
interface PageTurnListener {
    fun onLoadStart()

    fun onLoadFinish()

    /** [errCode] is one of the ReadEngine ERR_ codes. */
    fun onLoadError(errCode: Int)

    fun onTouchDown()

    fun onTouchWhileLoading()

    fun onTouchWhileHidden()

    /** [info] is ReadEngine.getPageInfo(), shown when there is no page to turn to. */
    fun showPageInfo(info: String)

    /** A tap in the middle of the page. */
    fun onCenterTap()

    fun turnPage(forward: Boolean)
}
