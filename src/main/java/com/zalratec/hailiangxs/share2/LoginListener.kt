/*
 * Declares a callback that reports a login failure by an integer code.
 */
package com.zalratec.hailiangxs.share2

interface LoginListener {
    fun onError(code: Int)
}
