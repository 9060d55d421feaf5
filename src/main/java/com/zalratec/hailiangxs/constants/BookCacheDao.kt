/*
 * Stores one BookCacheRecord per book id in the SQLite table named by BookCacheContract. Writes go
 * through toContentValues, which skips null fields, and reads go through fromCursor, which
 * rebuilds a record from the current row. saveOrUpdate calls findByBookId first to choose between
 * insert and update. Each public method uses DatabaseManager's helper database unless one is
 * passed.
 */
package com.zalratec.hailiangxs.constants

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.zalratec.hailiangxs.bean.support.BookCacheRecord

object BookCacheDao {


    /**
     * A null record gives empty ContentValues. Each field goes into the column paired with it
     * here, and fromCursor reads the same eight columns. A null field adds no entry, so an update
     * keeps that column's stored value.
     */
    private fun toContentValues(bookBrief: BookCacheRecord?): ContentValues {
        val cv = ContentValues()
        if (bookBrief == null) {
            return cv
        }
        val contract = BookCacheContract
        trySetInt(cv, contract.getBookId()!!, bookBrief.bookId)
        trySetInt(cv, contract.getHasNew()!!, bookBrief.lastIndex)
        trySetString(cv, contract.getBookIsAction()!!, bookBrief.book_name)
        trySetString(cv, contract.getAuthorName()!!, bookBrief.author)
        trySetString(cv, contract.getCategoryName()!!, bookBrief.face_url)
        trySetString(cv, contract.getBookCover()!!, bookBrief.intro)
        trySetString(cv, contract.getBookName()!!, bookBrief.cate_name)
        trySetBoolean(cv, contract.getLastIndex()!!, bookBrief.status)
        return cv
    }

    /**
     * Puts the value only when it is non-null. The Int and Boolean helpers below follow the same
     * rule.
     */
    private fun trySetString(cv: ContentValues?, column: String, value: String?) {
        if (value == null) {
            return
        }
        cv!!.put(column, value)
    }

    private fun trySetInt(cv: ContentValues?, column: String, value: Int?) {
        if (value == null) {
            return
        }
        cv!!.put(column, value)
    }

    /**
     * SQLite stores the Boolean as 1 or 0, which is why fromCursor compares the int it reads with
     * 1.
     */
    private fun trySetBoolean(cv: ContentValues?, column: String, value: Boolean?) {
        if (value == null) {
            return
        }
        cv!!.put(column, value)
    }


    /**
     * Any exception ends the read and returns the rows gathered so far, so a failed query gives an
     * empty list.
     */
    fun queryAll(db: SQLiteDatabase = DatabaseManager.helper.readableDatabase):List<BookCacheRecord> {
        val list: MutableList<BookCacheRecord> = mutableListOf()
        try {
            val c = db.query(BookCacheContract.getTableName(), null
                , null, null, null, null, null)
            if (c.moveToFirst()) {
                do {
                    list.add(fromCursor(c))
                } while (c.moveToNext())
            }
            c.close()
        } catch (e: Exception) {
        }

        return list
    }

    /**
     * A null id returns null without a query. The id is bound as text, e.g. 42 becomes "42". Only
     * the first matching row is returned.
     */
    fun findByBookId(bookId: Int?, db: SQLiteDatabase = DatabaseManager.helper.readableDatabase): BookCacheRecord? {
        if (bookId == null) {
            return null
        }
        var brief: BookCacheRecord? = null
        val c = db
            .query(BookCacheContract.getTableName()!!, null
                , BookCacheContract.getBookId()+"=?"
                , arrayOf("" + bookId), null, null, null)
        if (c.moveToFirst()) {
            brief = fromCursor(c)
        }
        c.close()
        return brief
    }


    fun count(db: SQLiteDatabase = DatabaseManager.helper.readableDatabase): Int {
        var count = 0
        // The single COUNT(1) column holds the total in column 0. The result stays 0 if no row
        // comes back.
        val c = db.query(BookCacheContract.getTableName(), arrayOf("COUNT(1)")
            , null, null, null, null, null)
        if (c.moveToFirst()) {
            count = c.getInt(0)
        }
        c.close()
        return count
    }

    fun deleteByBookId(bookId: Int, db: SQLiteDatabase = DatabaseManager.helper.writableDatabase) {
        val sql = "DELETE FROM ${BookCacheContract.getTableName()}" +
            " WHERE ${BookCacheContract.getBookId()}=?"
        db.execSQL(sql, arrayOf(bookId))
    }

    /**
     * A null record does nothing. Whether to insert or update depends on whether a row with this
     * id exists in the same database.
     */
    fun saveOrUpdate(bookBrief: BookCacheRecord?, db: SQLiteDatabase = DatabaseManager.helper.writableDatabase) {
        if (bookBrief == null) {
            return
        }
        val bean = findByBookId(bookBrief.bookId, db)
        if (bean == null) {
            // Passing the book id column as nullColumnHack lets the insert succeed even when every
            // field was null.
            db.insert(BookCacheContract.getTableName(), BookCacheContract.getBookId()
                , toContentValues(bookBrief))
        } else {
            db.update(BookCacheContract.getTableName(), toContentValues(bookBrief)
                , BookCacheContract.getBookId()!! + "=?"
                , arrayOf("" + bookBrief.bookId)
            )
        }
    }

    /**
     * Needs a cursor on a row that holds all eight contract columns. The last column maps to true
     * only when it holds 1.
     */
    fun fromCursor(cursor: Cursor): BookCacheRecord {
        val bean= BookCacheRecord(cursor.getInt(cursor.getColumnIndex(BookCacheContract.getBookId()
            !!)), cursor.getInt(cursor
            .getColumnIndex(BookCacheContract.getHasNew()!!)), cursor
            .getString(cursor.getColumnIndex(BookCacheContract.getBookIsAction()!!)), cursor
            .getString(cursor.getColumnIndex(BookCacheContract.getAuthorName()!!)), cursor
            .getString(cursor.getColumnIndex(BookCacheContract.getCategoryName()!!)), cursor
            .getString(cursor.getColumnIndex(BookCacheContract.getBookCover()!!)), cursor
            .getString(cursor.getColumnIndex(BookCacheContract.getBookName()!!)),
            cursor.getInt(cursor.getColumnIndex(BookCacheContract.getLastIndex()!!)) == 1)

        return bean
    }
}
