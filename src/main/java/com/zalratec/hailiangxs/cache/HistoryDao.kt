/*
 * Writes and deletes rows of the history table through DatabaseManager's shared helper. insert
 * copies seven History fields into one row. The other two calls delete one book's row or every
 * row.
 */
package com.zalratec.hailiangxs.cache

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.zalratec.hailiangxs.bean.History
import com.zalratec.hailiangxs.constants.DatabaseManager

/**
 * The read history kept on the device.
 */
object HistoryDao {
    fun insert(history: History) {
        val cv = ContentValues()
        cv.put("book_id", history.book_id)
        cv.put("book_name", history.book_name)
        cv.put("author", history.author)
        cv.put("cover", history.cover)
        cv.put("intro", history.intro)
        cv.put("cate_name", history.cate_name)
        cv.put("read_time", history.read_time)
        // book_id is the history table's primary key, so CONFLICT_REPLACE overwrites the earlier
        // row for the same book.
        DatabaseManager.helper.writableDatabase.insertWithOnConflict("history", null, cv, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun deleteByBookId(bookId: Int?) {
        // A null bookId becomes the text "null", which matches no row.
        DatabaseManager.helper.writableDatabase.delete("history", "book_id=?", arrayOf("$bookId"))
    }

    fun deleteAll() {
        DatabaseManager.helper.writableDatabase.delete("history", null, null)
    }
}
