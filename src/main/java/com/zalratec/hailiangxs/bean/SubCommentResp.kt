/*
 * A BaseBean whose result holds one comment, its list of sub-comments and a total that defaults to
 * 0.
 */
package com.zalratec.hailiangxs.bean

class SubCommentResp : BaseBean() {
    var result: SubCommentResult? = null

    class SubCommentResult {
        var comment: CommentResp.CommentItem? = null
        var list: List<CommentResp.SubCommentItem>? = null
        var total = 0
    }
}
