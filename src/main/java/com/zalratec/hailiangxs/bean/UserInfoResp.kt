/*
 * A BaseBean whose result is one user's profile. uid and vip_effective_time default to 0L, sex and
 * is_vip default to 0, and the strings default to null. is_vip has no setter.
 */
package com.zalratec.hailiangxs.bean

class UserInfoResp : BaseBean() {
    var result: UserInfo? = null

    /**
     * is_vip is read only through is_vip().
     */
    class UserInfo {
        var uid = 0L
        var user_number: String? = null
        var nickname: String? = null
        var avatar: String? = null
        var filepath: String? = null
        var sex = 0
        var birthday: String? = null
        var rmd_code: String? = null
        private var is_vip = 0
        var vip_effective_time = 0L

        fun is_vip() = is_vip
    }
}
