package com.zalratec.hailiangxs.constants

/**
 * Table and column names of the reading positions.
 */
object ReadScheduleContract {
    /**
     * One reading position per book: book_id is this table's primary key.
     */
    fun getTableName(): String? = "read_schedule"
    fun getBookId(): String? = "book_id"
    fun getCurrentChapter(): String? = "current_chapter"
    fun getBufBeginPos(): String? = "buf_begin_pos"
    fun getBufEndPos(): String? = "buf_end_pos"
}
