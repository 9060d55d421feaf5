/*
 * Holds two row types and no outer fields: CommentItem, a top-level comment keyed by cid, and
 * SubCommentItem, a row with id, to_id, the two names, content, a thumb_up count and a
 * has_thumb_up flag.
 */
package com.zalratec.hailiangxs.bean

class CommentResp {

    class CommentItem {
        var cid = 0
        var nickname: String? = null
        var avatar: String? = null
        var content: String? = null
        var create_time: String? = null
    }

    class SubCommentItem {
        var id = 0
        var to_id = 0
        var username: String? = null
        var reply_username: String? = null
        var avatar: String? = null
        var content: String? = null
        var create_time: String? = null
        var thumb_up = 0
        var has_thumb_up = false
    }
}
