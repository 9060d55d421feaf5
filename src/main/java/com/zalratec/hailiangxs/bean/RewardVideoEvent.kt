/*
 * Carries one read-only flag, startOrEnd, which is fixed at construction.
 */
package com.zalratec.hailiangxs.bean

class RewardVideoEvent(val startOrEnd: Boolean)
