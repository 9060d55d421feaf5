/*
 * Four nullable Ints, all fixed at construction: a book id, a current chapter and two buffer
 * positions.
 */
package com.zalratec.hailiangxs.bean.support

class BookReadScheduleBean(
    val bookId: Int?,
    val currentChapter: Int?,
    val m_mbBufBeginPos: Int?,
    val m_mbBufEndPos: Int?
)
