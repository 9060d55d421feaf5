/*
 * Carries one read-only flag, isNight, which is fixed at construction.
 */
package com.zalratec.hailiangxs.bean.support

class NightModelEvent(val isNight: Boolean)
