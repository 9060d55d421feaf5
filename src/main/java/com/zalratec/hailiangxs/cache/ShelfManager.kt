/*
 * ShelfManager keeps the reading shelf in step between the local stores (BookStore, CacheStore)
 * and the server. loadShelfAsync runs BookListLoader on the io scheduler and hands sorted shelf
 * books, followed by recommendations not already on the shelf, to the caller on the main thread.
 * Each add, delete or read-time change writes to BookStore and then posts a shelf-update event so
 * listeners can reload. syncShelf picks its request by login state, and ShelfSyncSubscriber saves
 * the returned rows and posts another update.
 */
package com.zalratec.hailiangxs.cache

import com.zalratec.hailiangxs.XsApp
import com.zalratec.hailiangxs.api.BookApiClient
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.ShelfBookInfo
import com.zalratec.hailiangxs.bean.UserShelfInfo
import com.zalratec.hailiangxs.constants.BookStore
import com.zalratec.hailiangxs.observer.ResponseObserver
import com.zalratec.hailiangxs.utils.TimeUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 阅读书籍管理
 */
object ShelfManager {

    /**
     * 获取书籍列表
     *
     * @param callback 书架书籍列表回调
     */
    fun loadShelfAsync(callback: (List<Books.Book>) -> Unit) {
        val worker = Schedulers.io()
        // just(null) emits one placeholder item, so map runs the loader exactly once on the io
        // thread before the result is switched back to the main thread.
        Observable.just<Void>(null)
                .observeOn(worker)
                .map(BookListLoader)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<List<Books.Book>>() {
                    // The callback is invoked only from onSuccess, so a failed load never reaches
                    // the caller through it.
                    override fun onSuccess(t: List<Books.Book>) {
                        callback(t)
                    }
                })
    }

    /**
     * 构建提交待添加书籍的请求
     */
    private fun buildShelfSubmitRequest(): Observable<Books> {
        // The pending list is read when the request is built, and only book_id and read_time are
        // copied into the request.
        val addList = pendingAddBooks

        val submitRequest = ShelfBookInfo()
        submitRequest.data.dev_id = CacheStore.getUserAlias()
        submitRequest.data.book = addList.map {
            val item = ShelfBookInfo.Book.BookInfo()
            item.book_id = it.book_id
            item.read_time = it.read_time
            item
        }
        // Unlike the logged-in sync, this response does not pass through SaveRowsFunc, so no row
        // ids are stored.
        return BookApiClient.mainInstance.submitShelfBook(submitRequest)
    }

    /**
     * 写入书籍并通知书架更新
     *
     * @param book book instance
     * @return always false
     */
    fun addBook(book: Books.Book?): Boolean {
        if (book != null) {
            val books = mutableListOf(book)
            // The book is wrapped in a one-element list because insertBooks takes a list, with
            // STATE_ADD passed as its state.
            BookStore.insertBooks(books, BookStore.STATE_ADD)

            // 更新界面
            EventPoster.postUpdateShuJia()
        }
        // The result is false in every case; a null book inserts nothing and posts no event.
        return false
    }

    /**
     * 本地书籍列表
     */
    val allLocalBooks: List<Books.Book>
        get() = BookStore.localBooks()

    /**
     * 删除书籍
     *
     * @param bookId 书籍的ID
     */
    fun deleteBook(bookId: Int) {
        // Negative ids are local books, as produced by nextLocalId, and they take the local path
        // even when logged in; logged out, every id does. Id 0 while logged in goes to
        // deleteServerBook.
        if (bookId < 0 || !UserSession.isLoggedIn()) {
            // 本地书籍或未登录
            BookStore.deleteLocalBook(bookId)
        } else {
            BookStore.deleteServerBook(bookId)
        }

        // 发送删除消息
        EventPoster.postUpdateShuJia()
    }

    /**
     * 确认删除书籍
     *
     * @param bookId 书籍的ID
     */
    fun deleteBookById(bookId: Int?) {
        // The id, which may be null, goes straight to removeById, and no update event is posted.
        BookStore.removeById(bookId)
    }

    /**
     * 批量删除书籍
     *
     * @param delCollection 要删除的书籍
     */
    fun removeBooks(delCollection: List<Books.Book>?) {
        // A null list skips every deletion, but the update event below is still posted.
        if (delCollection != null) {
            for (each in delCollection) {
                // 1. 删除书籍
                val targetId = each.book_id
                // Unlike deleteBook, login state is not checked here, so a non-negative id always
                // uses deleteServerBook.
                if (targetId < 0) {
                    // 本地书籍
                    BookStore.deleteLocalBook(targetId)
                } else {
                    BookStore.deleteServerBook(targetId)
                }

                // 2. 书架推荐
                if (each is Books.ShuJiaRecommendBook) {
                    val recommendList = CacheStore.getShujiaRecommend()
                    var removeItem: Books.ShuJiaRecommendBook? = null
                    // The scan goes on after a match, so with duplicate ids the last match is the
                    // one removed, and only one entry is removed per book.
                    for (guess in recommendList) {
                        // 比较id即可
                        if (guess.book_id == each.book_id) {
                            removeItem = guess
                        }
                    }
                    // The cache is rewritten only when a matching recommendation was found.
                    if (removeItem != null) {
                        // 在缓存中删除
                        recommendList.remove(removeItem)
                        // 更新缓存
                        CacheStore.saveShujiaRecommend(recommendList)
                    }
                }
            }
        }
        // 发送删除消息
        EventPoster.postUpdateShuJia()
    }

    /**
     * 获取等待删除的书籍
     */
    val pendingDeleteBooks: List<Books.Book>
        get() = BookStore.pendingDeleteBooks()

    /**
     * Both pending lists are read at call time, and each is reduced to id and read time.
     */
    private fun buildShelfSyncRequest(): Observable<Books> {
        val addList = pendingAddBooks
        val delList = pendingDeleteBooks

        val syncRequest = UserShelfInfo()
        syncRequest.data.post = addList.map {
            val item = UserShelfInfo.ShortInfo()
            item.book_id = it.book_id
            item.read_time = it.read_time
            item
        }
        syncRequest.data.delete = delList.map {
            val item = UserShelfInfo.ShortInfo()
            item.book_id = it.book_id
            item.read_time = it.read_time
            item
        }

        // The response is passed through SaveRowsFunc on the io thread, then moved to the main
        // thread for the subscriber.
        return BookApiClient.mainInstance.submitUserShelfBook(syncRequest)
                .observeOn(Schedulers.io())
                .map(SaveRowsFunc)
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * get next id
     */
    val nextLocalId: Int
        get() {
            // The result is one below the smaller of 0 and the stored value: 7 gives -1, 0 gives
            // -1 and -5 gives -6, so it is always negative.
            val maxValue = BookStore.nextLocalId()
            // 默认起始值
            val smallestId = when {
                maxValue > 0 -> {
                    0
                }
                else -> maxValue
            }
            return smallestId - 1
        }

    /**
     * 更新阅读时间
     *
     * @param readId book ID
     */
    fun updateReadTime(readId: Int?) {
        if (readId != null) {
            // The read time is stamped in epoch milliseconds.
            BookStore.updateReadTime(readId, System.currentTimeMillis())
            // 发送更新消息
            EventPoster.postUpdateShuJia()
        }
    }

    /**
     * 获取需要添加的书籍
     */
    val pendingAddBooks: List<Books.Book>
        get() = BookStore.pendingAddBooks()

    /**
     * 同步书籍
     */
    fun syncShelf() {
        // 已登录时同步待添加与待删除的书籍，未登录时只提交待添加的书籍
        val task = if (!UserSession.isLoggedIn()) {
            buildShelfSubmitRequest()
        } else {
            buildShelfSyncRequest()
        }


        // The subscription is started but not kept, so it cannot be cancelled from here.
        task.subscribe(ShelfSyncSubscriber())
    }

    /**
     * 是否自己的书架
     */
    fun isBookOnShelf(checkId: Int): Boolean {
        return BookStore.containsBook(checkId, false)
    }

    /**
     * 自己的书架是否为空
     */
    val isShelfEmpty: Boolean
        get() = !BookStore.hasBooks()

    private class ShelfSyncSubscriber : ResponseObserver<Books>() {
        override fun onSuccess(fetched: Books?) {
            // A null response saves nothing and posts no event.
            when (fetched) {
                null -> {
                }
                else -> {
                    // save
                    saveBooks(fetched.rows)
                    // 发送通知
                    EventPoster.postUpdateShuJia()

                    // The summary is built only when messages are enabled, the last push time is
                    // not today and local books exist. Saving the push time first means this check
                    // passes at most once per day.
                    if (CacheStore.isPostMessage()) {
                        val i = CacheStore.getLocalPushTime()
                        if (!TimeUtils.isToday(i)) {
                            val localBooks = allLocalBooks
                            if (!localBooks.isEmpty()) {
                                CacheStore.saveLocalPushTime(System.currentTimeMillis())

                                val xs = XsApp.getInstance()
                                // With three local books the title reads the app label followed by
                                // "：3本书有更新".
                                val title = xs.appLabel + "：" + localBooks.size + "本书有更新"
                                val msg = StringBuilder()
                                for (book in localBooks) {
                                    msg.append("《")
                                    msg.append(book.book_name)
                                    msg.append("》 ")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * save
     *
     * @param books 待保存的书籍
     */
    fun saveBooks(books: List<Books.Book>?) {
        // The list, which may be null, is handed to BookStore unchanged.
        BookStore.writeBooks(books)
    }

    /**
     * source list
     *
     * @param source 书源ID列表
     */
    fun saveSourceList(source: List<String>): Boolean = BookStore.saveSourceIds(source)


    private object BookListLoader : Func1<Void, List<Books.Book>> {
        override fun call(isNotUsing: Void?): List<Books.Book> {
            val result = mutableListOf<Books.Book>()
            val serverBooks = BookStore.loadAllBooks()
            val orderedList = when {
                // Sort type 2 orders by last_uptime, newest first; any other value orders by
                // read_time, most recent first.
                CacheStore.getBookSortType() == 2 -> {
                    serverBooks.sortedWith(LastUptimeComparator())
                }
                else -> {
                    serverBooks.sortedWith(ReadTimeComparator())
                }
            }

            result.addAll(orderedList)

            // 需要过滤：在书架中的要进行过虑
            val tempMap = mutableMapOf<Int, Books.Book>()
            val recommendList = mutableListOf<Books.ShuJiaRecommendBook>()
            // This fills tempMap with shelf books keyed by id; when ids repeat, the later book
            // wins.
            orderedList.mapTo(ArrayList<Books.Book?>(orderedList.size)) {
                tempMap.put(it.book_id, it)
            }
            val shujiaRecommend = CacheStore.getShujiaRecommend()
            shujiaRecommend.forEach {
                when {
                    // A recommendation is kept only if its id is not on the shelf. Because the
                    // filtered list is saved back, shelved recommendations are dropped from the
                    // cache for good.
                    !tempMap.containsKey(it.book_id) -> {
                        recommendList.add(it)
                    }
                }
            }
            // 更新缓存
            CacheStore.saveShujiaRecommend(recommendList)
            // Recommendations come after all shelf books, in their cached order.
            result.addAll(recommendList)
            // 释放资源
            tempMap.clear()
            return result
        }

        private class LastUptimeComparator : Comparator<Books.Book> {
            override fun compare(o1: Books.Book, o2: Books.Book): Int {
                // The arguments are swapped to give descending order, so last_uptime 200 sorts
                // before 100.
                return compareValues(o2.last_uptime, o1.last_uptime)
            }
        }

        private class ReadTimeComparator : Comparator<Books.Book> {
            override fun compare(o1: Books.Book, o2: Books.Book): Int {
                // The arguments are swapped in the same way, so the most recently read book comes
                // first.
                return compareValues(o2.read_time, o1.read_time)
            }
        }
    }

    internal object SaveRowsFunc : Func1<Books, Books> {
        override fun call(responseBooks: Books): Books {
            when {
                // Rows with ids 12 and 7 are saved as "12, 7", using joinToString's default
                // separator. An empty row list calls clearAll instead.
                responseBooks.rows.size > 0 -> {
                    // 将服务器返回的ID以逗号分隔保存
                    BookStore.saveRowIds(responseBooks.rows.joinToString(transform = { (it.book_id.toString()) }))
                }
                else -> {
                    // 直接清除
                    BookStore.clearAll()
                }
            }
            // The same response object is returned so the subscriber still receives its rows.
            return responseBooks
        }
    }
}
