/*
 * The detail answer from getBookInfo: one nullable Books.Book result, with no code field.
 */
package com.zalratec.hailiangxs.bean

class BookResp {
    var result: Books.Book? = null
}
