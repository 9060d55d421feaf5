/*
 * result names the book and carries an is_finish value (default 0) and the chapter list. Each
 * chapter has its id, its content (empty by default) and two pay fields that default to 0.
 */
package com.zalratec.hailiangxs.bean

/** The chapters a cache request answers (`/chapterefs/content_cache`). */
class ReadCacheResp : BaseBean() {
    var result: ReadCacheResult? = null

    class ReadCacheResult {
        var book_id = 0
        var is_finish = 0
        var list: List<CacheChapter>? = null
    }

    class CacheChapter {
        var chapter_id = 0
        var content = ""
        var pay_type = 0
        var pay_status = 0
    }
}
