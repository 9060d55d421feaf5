/*
 * A BaseBean whose result wraps a nullable list of Books.Book.
 */
package com.zalratec.hailiangxs.bean

class ReadRecordResp : BaseBean() {
    var result: RecordResult? = null

    class RecordResult {
        var list: List<Books.Book>? = null
    }
}
