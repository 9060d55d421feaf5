/*
 * Declares a callback that reports a share failure by an integer code.
 */
package com.zalratec.hailiangxs.share2

interface ShareListener {
    fun onError(code: Int)
}
