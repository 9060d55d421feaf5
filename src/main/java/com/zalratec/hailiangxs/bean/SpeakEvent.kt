/*
 * Carries a type and a num; num defaults to 0 when the caller leaves it out.
 */
package com.zalratec.hailiangxs.bean

class SpeakEvent(val type: Int, val num: Int = 0)
