/*
 * An event type built with a sex value; it exposes no properties.
 */
package com.zalratec.hailiangxs.bean

class ChangeScPageEvent(sex: Int)
