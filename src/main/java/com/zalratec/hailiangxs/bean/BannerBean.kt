/*
 * One banner entry with nullable pic_url and redirect_url strings.
 */
package com.zalratec.hailiangxs.bean

class BannerBean {
    var pic_url: String? = null
    var redirect_url: String? = null
}
