package com.zalratec.hailiangxs.bean

class GetCommentsResp : BaseBean() {
    var rows: List<CommentResp.CommentItem>? = null
}
