/*
 * Collects reporting entry points in a named companion object, so callers use them as
 * StatsReporter.reportLog(...) without creating an instance. Of these, only reportLog has
 * statements: it gathers a flat string map of event fields. All other methods have empty bodies.
 */
package com.zalratec.hailiangxs.utils

import com.zalratec.hailiangxs.cache.UserSession
import java.util.HashMap

class StatsReporter
{
    companion object StatsReporterCompanion
    {
        fun flush(): Unit
        {
        }

        // Builds the event fields from the app id, the current user id and the caller's log_type
        // and position. For example, reportLog(2, "home", book_id = "15") yields the keys appid,
        // userid, log_type = "2", position = "home" and book_id = "15".
        fun reportLog(log_type: Int, position: String, book_id: String? = null, list_id: String? = null,
                      h5Url: String? = null): Unit
        {
            // Keys exist only for non-null arguments, so an omitted list_id or h5Url adds no key
            // at all rather than an empty value.
            val map = HashMap<String, String>()
            map["appid"] = ResultChecker.getAppId()
            map["userid"] = UserSession.getUserId().toString()
            map["log_type"] = log_type.toString()
            map["position"] = position
            book_id?.let { map["book_id"] = it }
            list_id?.let { map["list_id"] = it }
            h5Url?.let { map["h5Url"] = it }
        }

        fun reportSearchHit(is_hit: String, hit_kw: String, hit_books: String, hit_count: String): Unit
        {

        }

        fun reportBookType(log_type: Int, source: String, book_type: String, book_id: String): Unit
        {

        }

        fun reportError(error_type: Int, source: String, error_desc: String, book_id: String, book_volume: String,
                        chapter_id: String): Unit
        {

        }

        fun reportStayTime(time: Int): Unit
        {

        }

        fun reportReadTime(source: String, book_id: Int, chapter_id: Int, page_num: Int, read_time: String): Unit
        {

        }

        fun reportAd(log_type: Int, ad_location: Int, ad_source: Int, ad_type: Int, book_id: Int = 0,
                     ad_amount: Int = 1, ad_success: Int = 1): Unit
        {

        }

        fun reportProductPage(product_type: Int, position: Int, page_type: Int = 3, book_id: Int = 0): Unit
        {

        }

        fun reportType(position: Int = 1, type: Int = 1): Unit
        {

        }

        fun reportAgain(again: Boolean = false): Unit
        {

        }
    }
}
