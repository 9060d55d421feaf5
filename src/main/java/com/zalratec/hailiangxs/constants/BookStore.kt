package com.zalratec.hailiangxs.constants

import android.content.ContentValues
import android.database.Cursor
import com.zalratec.hailiangxs.bean.Books

/**
 * The bookshelf table (BookColumns). STATE tells a book added here and not yet synced (STATE_ADD), a synced
 * book (STATE_SYNCED) and one deleted here whose delete is not yet synced (STATE_DELETE). Local books have
 * negative ids.
 */
object BookStore {
    const val STATE_ADD = 0
    const val STATE_SYNCED = 1
    const val STATE_DELETE = 2

    /**
     * Looked up on every use, so the helper of a new application instance is picked up (see
     * DatabaseManager.helper).
     */
    private val db get() = DatabaseManager.helper.writableDatabase

    /**
     * CONFLICT_REPLACE overwrites a stored book with the same id as a whole, state included.
     * Re-adding a pending delete therefore revives it with the given state.
     */
    fun insertBooks(books: List<Books.Book>, state: Int) {
        for (book in books) {
            val cv = ContentValues()
            cv.put(BookColumns.BOOK_ID, book.book_id)
            cv.put(BookColumns.BOOK_NAME, book.book_name)
            cv.put(BookColumns.AUTHOR, book.author_name)
            cv.put(BookColumns.FACE_URL, book.book_cover)
            cv.put(BookColumns.INTRO, book.book_brief)
            cv.put(BookColumns.CATE_NAME, book.category_name)
            cv.put(BookColumns.BOOK_IS_ACTION, book.book_is_action)
            cv.put(BookColumns.LAST_NAME, book.chapter_new_name)
            cv.put(BookColumns.LAST_UPTIME, book.last_uptime)
            cv.put(BookColumns.RECENT_READING_TIME, book.read_time)
            cv.put(BookColumns.STATE, state)
            db.insertWithOnConflict(BookColumns.NAME, null, cv, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    private fun query(where: String?, vararg args: String): List<Books.Book> {
        val list = mutableListOf<Books.Book>()
        db.query(BookColumns.NAME, null, where, args, null, null, null).use { c ->
            while (c.moveToNext()) list.add(fromCursor(c))
        }
        return list
    }

    /**
     * Null text columns come back as empty strings. book_is_action is true only when the stored
     * value is 1.
     */
    private fun fromCursor(c: Cursor): Books.Book {
        val book = Books.Book()
        book.book_id = c.getInt(c.getColumnIndexOrThrow(BookColumns.BOOK_ID))
        book.book_name = c.getString(c.getColumnIndexOrThrow(BookColumns.BOOK_NAME)) ?: ""
        book.author_name = c.getString(c.getColumnIndexOrThrow(BookColumns.AUTHOR)) ?: ""
        book.book_cover = c.getString(c.getColumnIndexOrThrow(BookColumns.FACE_URL)) ?: ""
        book.book_brief = c.getString(c.getColumnIndexOrThrow(BookColumns.INTRO)) ?: ""
        book.category_name = c.getString(c.getColumnIndexOrThrow(BookColumns.CATE_NAME)) ?: ""
        book.book_is_action = c.getInt(c.getColumnIndexOrThrow(BookColumns.BOOK_IS_ACTION)) == 1
        book.chapter_new_name = c.getString(c.getColumnIndexOrThrow(BookColumns.LAST_NAME)) ?: ""
        book.last_uptime = c.getLong(c.getColumnIndexOrThrow(BookColumns.LAST_UPTIME))
        book.read_time = c.getLong(c.getColumnIndexOrThrow(BookColumns.RECENT_READING_TIME))
        return book
    }

    /** The books on the shelf here (all but pending deletes). */
    fun localBooks(): List<Books.Book> = query("${BookColumns.STATE}!=?", "$STATE_DELETE")

    fun loadAllBooks(): List<Books.Book> = localBooks()

    /**
     * Drops the row at once; no pending delete is kept for the next sync.
     */
    fun deleteLocalBook(bookId: Int) {
        removeById(bookId)
    }

    /** Keeps the row as a pending delete until the shelf syncs. */
    fun deleteServerBook(bookId: Int) {
        val cv = ContentValues()
        cv.put(BookColumns.STATE, STATE_DELETE)
        db.update(BookColumns.NAME, cv, "${BookColumns.BOOK_ID}=?", arrayOf("$bookId"))
    }

    /**
     * A null id becomes the text "null" in the argument, which matches no integer id.
     */
    fun removeById(bookId: Int?) {
        db.delete(BookColumns.NAME, "${BookColumns.BOOK_ID}=?", arrayOf("$bookId"))
    }

    fun pendingDeleteBooks(): List<Books.Book> = query("${BookColumns.STATE}=?", "$STATE_DELETE")

    fun pendingAddBooks(): List<Books.Book> = query("${BookColumns.STATE}=?", "$STATE_ADD")

    /** The smallest id on the shelf, 0 when it is empty. */
    fun nextLocalId(): Int {
        // Example: ids -3, 5 and 12 give -3.
        db.rawQuery("SELECT MIN(${BookColumns.BOOK_ID}) FROM ${BookColumns.NAME}", null).use { c ->
            return if (c.moveToFirst()) c.getInt(0) else 0
        }
    }

    /**
     * Changes nothing when the book is not stored; no row is created.
     */
    fun updateReadTime(bookId: Int, time: Long) {
        val cv = ContentValues()
        cv.put(BookColumns.RECENT_READING_TIME, time)
        db.update(BookColumns.NAME, cv, "${BookColumns.BOOK_ID}=?", arrayOf("$bookId"))
    }

    /** Whether the book is on the shelf; with [withDeleted] a pending delete counts too. */
    fun containsBook(bookId: Int, withDeleted: Boolean): Boolean =
        if (withDeleted) query("${BookColumns.BOOK_ID}=?", "$bookId").isNotEmpty()
        else query("${BookColumns.BOOK_ID}=? AND ${BookColumns.STATE}!=?", "$bookId", "$STATE_DELETE").isNotEmpty()

    fun hasBooks(): Boolean = localBooks().isNotEmpty()

    /** The server's shelf replaces the synced books; local books (negative ids) stay. */
    fun writeBooks(books: List<Books.Book>?) {
        // Delete before insert so the server's list wins. Every non-negative id goes whatever its
        // state, including pending adds and deletes.
        db.delete(BookColumns.NAME, "${BookColumns.BOOK_ID}>=0", null)
        insertBooks(books ?: emptyList(), STATE_SYNCED)
    }

    /**
     * Each listed id is marked synced; an id that is not stored matches no row. Always returns
     * true.
     */
    fun saveSourceIds(ids: List<String>): Boolean {
        val cv = ContentValues()
        cv.put(BookColumns.STATE, STATE_SYNCED)
        for (id in ids) db.update(BookColumns.NAME, cv, "${BookColumns.BOOK_ID}=?", arrayOf(id))
        return true
    }

    /** The server accepted the sync: its rows are synced, the pending deletes are gone. */
    fun saveRowIds(ids: String) {
        // Pending deletes go first; the ids then mark the remaining rows synced. Example: "12, 40"
        // marks books 12 and 40. An empty string matches nothing.
        db.delete(BookColumns.NAME, "${BookColumns.STATE}=?", arrayOf("$STATE_DELETE"))
        saveSourceIds(ids.split(",").map { it.trim() })
    }

    fun clearAll() {
        // Only non-negative ids go, so local books stay; DatabaseManager.clear empties the whole
        // table.
        db.delete(BookColumns.NAME, "${BookColumns.BOOK_ID}>=0", null)
    }
}
