/*
 * An event type built with a content string; it exposes no properties.
 */
package com.zalratec.hailiangxs.bean

class CouponsPushEvent(content: String)
