/*
 * An invite answer: BaseBean's code and message, plus a result that holds rmd_code.
 */
package com.zalratec.hailiangxs.bean

class AddInviteResp : BaseBean() {
    var result: InviteResult? = null

    class InviteResult {
        var rmd_code: String? = null
    }
}
