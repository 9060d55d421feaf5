package com.zalratec.hailiangxs.dialog

import com.blankj.utilcode.util.SPUtils
import com.zalratec.hailiangxs.bean.BookChapterBean
import com.zalratec.hailiangxs.bean.ReadCacheResp
import com.zalratec.hailiangxs.cache.ChapterCacheManager
import com.zalratec.hailiangxs.cache.CacheStore
import com.zalratec.hailiangxs.cache.EventPoster
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.ToastUtils
import com.zalratec.hailiangxs.utils.ResultChecker

/**
 * Answer of [BookCacheDialog.cacheChapters]: keeps each chapter's pay state and writes the chapters that may be
 * read into the cache files the reader reads; the "cacheTask" flag the dialog raised is lowered either way.
 */
class CacheObserver(val dialog: BookCacheDialog, val type: Int, val count: Int) : ResponseObserver<ReadCacheResp>() {

    override fun onSuccess(resp: ReadCacheResp) {
        // A refusal writes nothing; onFinish still lowers the flag.
        if (!ResultChecker.isSuccess(resp.code)) {
            ToastUtils.showShortToast(resp.message)
            return
        }
        val bookId = dialog.book.book_id
        // A missing result or list writes nothing, but the event and toast still follow.
        resp.result?.list?.forEach {
            // The chapter record keeps only the pay state; the text goes to the chapter cache
            // below.
            CacheStore.saveBookChapter(BookChapterBean().apply {
                pay_type = it.pay_type
                pay_status = it.pay_status
            }, "$bookId", "${it.chapter_id}")
            ChapterCacheManager.getInstance().saveChapterContent(bookId, it.chapter_id, it.content)
        }
        // A missing result counts as not finished.
        EventPoster.postChapterCache("$bookId", resp.result?.is_finish == 1)
        ToastUtils.showShortToast("缓存完成")
    }

    override fun onFinish(success: Boolean, resp: ReadCacheResp?, e: Throwable?) {
        // Runs on success, refusal and error alike.
        SPUtils.getInstance().put("cacheTask", false)
    }
}
