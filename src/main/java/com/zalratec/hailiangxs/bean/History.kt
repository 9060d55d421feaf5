package com.zalratec.hailiangxs.bean

/**
 * One read-history row. The shelf flag is read and set only through isJsonReader/setJsonReader.
 */
class History {
    var book_id: Int? = null
    var source_id = ""
    var book_name = ""
    var author = ""
    var intro = ""
    var cover = ""
    var cate_id = 0
    var cate_name = ""
    var state = 0
    var state_local = 0
    var is_recommend: Int? = null
    var pay_type = 0
    var book_from_id: Int? = null
    var chapter_new_name = ""
    /**
     * HistoryDao.insert writes read_time as given, so a null time is stored as SQL NULL.
     */
    var read_time: Long? = null
    /**
     * Starts false, so a parsed row without this key reads as not set.
     */
    private var isJsonReader = false

    fun isJsonReader() = isJsonReader

    fun setJsonReader(jsonReader: Boolean) {
        isJsonReader = jsonReader
    }
}
