/*
 * Passes calls straight through to BookReadScheduleDao to look up, save or delete a book's reading
 * schedule by book id.
 */
package com.zalratec.hailiangxs.cache

import com.zalratec.hailiangxs.bean.support.BookReadScheduleBean
import com.zalratec.hailiangxs.constants.BookReadScheduleDao
import java.io.IOException

object ReadScheduleManager {
    fun getSchedule(id: Int?): BookReadScheduleBean? {
        return BookReadScheduleDao.findByBookId(id)
    }

    fun saveSchedule(bean: BookReadScheduleBean?) {
        BookReadScheduleDao.saveOrUpdate(bean)
    }

    fun removeSchedule(id: Int) {
        try {
            // An IOException here is only printed, so callers cannot tell that a removal failed.
            BookReadScheduleDao.deleteByBookId(id)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}
