package com.zalratec.hailiangxs.bean.support

/**
 * Asks the main screen to switch to the tab at [index].
 */
class ChangeTabEvent(val index: Int)
