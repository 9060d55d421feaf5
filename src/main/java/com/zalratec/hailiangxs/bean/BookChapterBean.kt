/*
 * Holds two integer codes, pay_type and pay_status, both 0 by default.
 */
package com.zalratec.hailiangxs.bean

class BookChapterBean {
    var pay_type = 0
    var pay_status = 0
}
