/*
 * Carries two read-only Ints, type and num, both fixed at construction.
 */
package com.zalratec.hailiangxs.bean

class ReadEvent(val type: Int, val num: Int)
