package com.zalratec.hailiangxs.bean

/**
 * Body of a user shelf sync: the books to add (post) and to remove (delete).
 */
class UserShelfInfo {
    var data = SyncData()

    class SyncData {
        // Both lists start empty, never null, so an unset side holds no books.
        var post: List<ShortInfo> = ArrayList()
        var delete: List<ShortInfo> = ArrayList()
    }

    class ShortInfo {
        var book_id = 0
        var read_time = 0L
    }
}
