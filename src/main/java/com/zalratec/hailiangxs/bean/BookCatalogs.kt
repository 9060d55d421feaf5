package com.zalratec.hailiangxs.bean

class BookCatalogs {

    class BookCatalog {
        var _id = 0
        var chapter_name: String? = null
        var chapter_level = 0
    }
}
