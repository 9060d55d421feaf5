/*
 * Takes an isVip flag as a plain parameter, so it is not stored.
 */
package com.zalratec.hailiangxs.bean

class OpenVipEvent(isVip: Boolean)
