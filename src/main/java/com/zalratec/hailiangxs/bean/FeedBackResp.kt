/*
 * The answer from getFeedbackList: BaseBean's fields, a nullable total_page, and entries that pair
 * the user's content and avatar with a reply, its time and the service avatar.
 */
package com.zalratec.hailiangxs.bean

class FeedBackResp : BaseBean() {
    var result: FeedBackResult? = null

    class FeedBackResult {
        var total_page: Int? = null
        var list: List<FeedBackBean>? = null

        class FeedBackBean {
            var content: String? = null
            var create_at = 0L
            var user_avatar: String? = null
            var reply: String? = null
            var reply_at = 0L
            var service_avatar: String? = null
        }
    }
}
