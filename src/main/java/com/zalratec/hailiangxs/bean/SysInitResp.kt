/*
 * Not a BaseBean; result wraps one nullable SysInitBean.
 */
package com.zalratec.hailiangxs.bean

class SysInitResp {
    var result: SysInitBean? = null
}
