/*
 * A categories answer that splits CateTypeBean entries into nullable male and female lists.
 */
package com.zalratec.hailiangxs.bean

class CateMode2Resp {
    var result: CateResult? = null

    class CateResult {
        var male: List<CateTypeBean>? = null
        var female: List<CateTypeBean>? = null
    }
}
