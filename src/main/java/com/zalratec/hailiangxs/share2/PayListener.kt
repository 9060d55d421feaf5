/*
 * Declares a callback for a failed payment, with no details passed.
 */
package com.zalratec.hailiangxs.share2

interface PayListener {
    fun onFail()
}
