/*
 * Creates the four tables the first time the database opens and hands out one SQLiteOpenHelper per
 * application object. The helper getter is synchronized and builds a new helper whenever the
 * application instance changes. clear deletes every row of all four tables and keeps their
 * schemas.
 */
package com.zalratec.hailiangxs.constants

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zalratec.hailiangxs.XsApp

/**
 * The app's SQLite database: the shelf, the offline-cache records, reading positions and read history.
 */
class DatabaseManager private constructor() {

    /**
     * onCreate runs only when xs.db does not exist yet. A changed table here therefore reaches
     * existing installs only through a raised version and steps in onUpgrade, which does nothing.
     */
    private class Helper(context: Context) : SQLiteOpenHelper(context, "xs.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // book_id is the primary key, so BookStore's CONFLICT_REPLACE inserts overwrite any
            // row with the same id.
            db.execSQL("CREATE TABLE ${BookColumns.NAME} (${BookColumns.BOOK_ID} INTEGER PRIMARY KEY, " +
                    "${BookColumns.BOOK_NAME} TEXT, ${BookColumns.AUTHOR} TEXT, ${BookColumns.FACE_URL} TEXT, " +
                    "${BookColumns.INTRO} TEXT, ${BookColumns.CATE_NAME} TEXT, ${BookColumns.BOOK_IS_ACTION} INTEGER, " +
                    "${BookColumns.LAST_NAME} TEXT, ${BookColumns.LAST_INDEX} INTEGER, ${BookColumns.LAST_UPTIME} INTEGER, " +
                    "${BookColumns.RECENT_READING_TIME} INTEGER, ${BookColumns.HAS_NEW} INTEGER, ${BookColumns.STATE} INTEGER)")
            val c = BookCacheContract
            // The column names come from BookCacheContract's getters, so renaming one there
            // changes this schema too.
            db.execSQL("CREATE TABLE ${c.getTableName()} (${c.getBookId()} INTEGER PRIMARY KEY, ${c.getHasNew()} INTEGER, " +
                    "${c.getBookIsAction()} TEXT, ${c.getAuthorName()} TEXT, ${c.getCategoryName()} TEXT, " +
                    "${c.getBookCover()} TEXT, ${c.getBookName()} TEXT, ${c.getLastIndex()} INTEGER)")
            val s = ReadScheduleContract
            db.execSQL("CREATE TABLE ${s.getTableName()} (${s.getBookId()} INTEGER PRIMARY KEY, " +
                    "${s.getCurrentChapter()} INTEGER, ${s.getBufBeginPos()} INTEGER, ${s.getBufEndPos()} INTEGER)")
            // These literal column names must match the keys that HistoryDao puts into its
            // ContentValues.
            db.execSQL("CREATE TABLE history (book_id INTEGER PRIMARY KEY, book_name TEXT, author TEXT, " +
                    "cover TEXT, intro TEXT, cate_name TEXT, read_time INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }

    /** Empties the user's tables (logout). */
    fun clear() {
        val db = helper.writableDatabase
        // Every row goes, local books with negative ids included, unlike BookStore.clearAll, which
        // limits itself to book_id>=0.
        for (table in arrayOf(BookColumns.NAME, BookCacheContract.getTableName(), ReadScheduleContract.getTableName(), "history")) {
            db.delete(table, null, null)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = DatabaseManager()

        private var openHelper: Helper? = null
        private var openFor: Context? = null

        /** The helper of the running application (a new application gets its own). */
        val helper: SQLiteOpenHelper
            /**
             * Synchronized so that two threads asking at the same time cannot both build a Helper.
             */
            @Synchronized get() {
                val app = XsApp.getInstance()
                // The check compares by identity, so a different XsApp instance gets a fresh
                // Helper bound to itself.
                if (openHelper == null || openFor !== app) {
                    openHelper = Helper(app)
                    openFor = app
                }
                // The !! cannot fail here, because both branches leave openHelper set.
                return openHelper!!
            }
    }
}
