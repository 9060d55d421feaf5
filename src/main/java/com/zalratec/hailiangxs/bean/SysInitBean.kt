/*
 * Not a BaseBean. One object gathers the system config, the module open states, the menu entries,
 * login and user info, the read-time info and a hot word list. Every section is null until set,
 * and in the nested classes each Int defaults to 0.
 */
package com.zalratec.hailiangxs.bean

class SysInitBean {
    var sys_conf: SysConf? = null
    var open_status: List<OpenStatus>? = null
    var menu_list: List<MenuBean>? = null
    var login_info: LoginBean? = null
    var user_info: UserInfoResp.UserInfo? = null
    var readtime_info: WeekReadtimelenResp.WeekReadtimelen? = null
    var hot_info: List<WordsResp.WordBean>? = null

    class SysConf {
        var os_key_id: String? = null
        var share_coin = 0
        var coupons_rel_id: String? = null
        var put_video_msg: String? = null
        var vip_book_discount = 0
    }

    class OpenStatus {
        var module_id = 0
        var is_open = 0
    }
}
