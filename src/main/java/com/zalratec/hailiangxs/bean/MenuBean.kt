/*
 * One menu entry: status defaults to 0, and its four strings default to null.
 */
package com.zalratec.hailiangxs.bean

class MenuBean {
    var status = 0
    var title: String? = null
    var icon_url: String? = null
    var describe: String? = null
    var jump_url: String? = null
}
