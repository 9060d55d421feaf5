package com.zalratec.hailiangxs.bean

/** The /app/comment answers: their success code is 200 (the callers check it), so this is no BaseBean. */
class GetCommentsResp {
    var code = 0
    /**
     * rows stays null when the answer has no rows, and code stays 0 when it has no code.
     */
    var rows: List<CommentResp.CommentItem>? = null
}
