/*
 * A BaseBean whose nullable result holds one LoginBean, null until filled.
 */
package com.zalratec.hailiangxs.bean

class LoginResp : BaseBean() {
    var result: LoginBean? = null
}
