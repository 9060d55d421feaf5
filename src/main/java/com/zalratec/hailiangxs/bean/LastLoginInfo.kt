/*
 * Holds four nullable strings (plat name, tel, user name and avatar), each null until set.
 */
package com.zalratec.hailiangxs.bean

class LastLoginInfo {
    var platName: String? = null
    var tel: String? = null
    var userName: String? = null
    var userAvater: String? = null
}
