/*
 * Keeps each book's cache record in BookCacheDao in step with the book's directory from
 * FileUtils.getBookDir, reading, saving and clearing both by book id.
 */
package com.zalratec.hailiangxs.cache

import com.zalratec.hailiangxs.bean.support.BookCacheRecord
import com.zalratec.hailiangxs.constants.BookCacheDao
import com.zalratec.hailiangxs.utils.FileUtils
import java.io.IOException

object BookCacheManager {

    val cacheRecord: List<BookCacheRecord>
        @Throws(Exception::class)
        get() {
            // The size is recomputed from the book directory on every read of this property, so
            // each access walks the disk once per record.
            val records = BookCacheDao.queryAll()
            for (record in records) {
                record.size = FileUtils.formatFileSize(FileUtils.getDirSize(FileUtils.getBookDir(record.bookId).absolutePath))
            }
            return records
        }

    fun getCacheRecord(bookId: Int?): BookCacheRecord? {
        return BookCacheDao.findByBookId(bookId)
    }

    fun saveCacheRecord(record: BookCacheRecord?) {
        BookCacheDao.saveOrUpdate(record)
    }

    fun clearCache(bookId: Int) {
        try {
            // The record row is deleted before the directory; if the delete throws IOException,
            // the directory is left in place and the error is only printed.
            BookCacheDao.deleteByBookId(bookId)
            FileUtils.deleteFileOrDir(FileUtils.getBookDir(bookId))
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
