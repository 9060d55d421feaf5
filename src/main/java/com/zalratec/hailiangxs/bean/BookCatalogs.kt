/*
 * The catalog answer from getCatalog: a nullable list of chapter entries, each with an _id, a name
 * and a level.
 */
package com.zalratec.hailiangxs.bean

class BookCatalogs : BaseBean() {
    var result: List<BookCatalog>? = null

    class BookCatalog {
        var _id = 0
        var chapter_name: String? = null
        var chapter_level = 0
    }
}
