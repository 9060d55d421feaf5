/*
 * An event built with a type and an isShow flag; only isShow is kept.
 */
package com.zalratec.hailiangxs.bean

class FeedBackFlagEvent(type: Int, val isShow: Boolean)
