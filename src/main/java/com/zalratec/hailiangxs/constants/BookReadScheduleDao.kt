/*
 * Keeps one reading-position row per book id in the table named by ReadScheduleContract: the
 * current chapter plus buffer begin and end positions. toContentValues and fromCursor convert
 * between a BookReadScheduleBean and a row. saveOrUpdate uses findByBookId to choose insert or
 * update, so callers can save a position repeatedly without creating duplicates.
 */
package com.zalratec.hailiangxs.constants

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.zalratec.hailiangxs.bean.support.BookReadScheduleBean

object BookReadScheduleDao {


    /**
     * A null bean gives empty ContentValues. A null field adds no column, so on update that stored
     * position is left as it was.
     */
    private fun toContentValues(bookBrief: BookReadScheduleBean?): ContentValues {
        val cv = ContentValues()
        if (bookBrief == null) {
            return cv
        }
        val contract = ReadScheduleContract
        trySetInt(cv, contract.getBookId()!!, bookBrief.bookId)
        trySetInt(cv, contract.getCurrentChapter()!!, bookBrief.currentChapter)
        trySetInt(cv, contract.getBufBeginPos()!!, bookBrief.m_mbBufBeginPos)
        trySetInt(cv, contract.getBufEndPos()!!, bookBrief.m_mbBufEndPos)
        return cv
    }



    /**
     * Skips null values so that they never overwrite a stored column.
     */
    private fun trySetInt(cv: ContentValues?, column: String, value: Int?) {
        if (value == null) {
            return
        }
        cv!!.put(column, value)
    }


    /**
     * A null id returns null without a query. Otherwise the first row whose id matches the text
     * form of bookId is returned.
     */
    fun findByBookId(bookId: Int?, db: SQLiteDatabase = DatabaseManager.helper.readableDatabase): BookReadScheduleBean? {
        if (bookId == null) {
            return null
        }
        var brief: BookReadScheduleBean? = null
        val c = db
            .query(ReadScheduleContract.getTableName(), null
                , ReadScheduleContract.getBookId()+"=?"
                , arrayOf("" + bookId), null, null, null)
        if (c.moveToFirst()) {
            brief = fromCursor(c)
        }
        c.close()
        return brief
    }



    /**
     * The id is bound as a statement argument. An id with no row deletes nothing.
     */
    fun deleteByBookId(bookId: Int, db: SQLiteDatabase = DatabaseManager.helper.writableDatabase) {
        val sql = "DELETE FROM ${ReadScheduleContract.getTableName()}" +
            " WHERE ${ReadScheduleContract.getBookId()}=?"
        db.execSQL(sql, arrayOf(bookId))
    }

    /**
     * A null bean is ignored. Saving the same book twice updates its row instead of inserting a
     * second one.
     */
    fun saveOrUpdate(bookBrief: BookReadScheduleBean?, db: SQLiteDatabase = DatabaseManager.helper.writableDatabase) {
        if (bookBrief == null) {
            return
        }
        val bean = findByBookId(bookBrief.bookId, db)
        if (bean == null) {
            db.insert(ReadScheduleContract.getTableName(), ReadScheduleContract.getBookId()
                , toContentValues(bookBrief))
        } else {
            db.update(ReadScheduleContract.getTableName(), toContentValues(bookBrief)
                , ReadScheduleContract.getBookId()!! + "=?"
                , arrayOf("" + bookBrief.bookId)
            )
        }
    }

    /**
     * Reads the four columns in the same order they are passed to the constructor. The cursor must
     * already be on a row.
     */
    fun fromCursor(cursor: Cursor): BookReadScheduleBean {
        val bean= BookReadScheduleBean(cursor.getInt(cursor.getColumnIndex(ReadScheduleContract.getBookId()
            !!)), cursor.getInt(cursor
            .getColumnIndex(ReadScheduleContract.getCurrentChapter()!!)), cursor
            .getInt(cursor.getColumnIndex(ReadScheduleContract.getBufBeginPos()!!)), cursor
            .getInt(cursor.getColumnIndex(ReadScheduleContract.getBufEndPos()!!)))
        return bean
    }
}
