/*
 * Carries one read-only Int, todayTime, which is fixed at construction.
 */
package com.zalratec.hailiangxs.bean

class ReadTimeEvent(val todayTime: Int)
