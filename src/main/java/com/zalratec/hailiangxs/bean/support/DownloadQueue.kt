package com.zalratec.hailiangxs.bean.support

/**
 * A book download waiting in the service's queue; Java callers read the fields.
 */
class DownloadQueue() {
    @JvmField
    var bookId = 0
    @JvmField
    var url: String? = null
    @JvmField
    var isCancel = false
    @JvmField
    var isFinish = false

    /**
     * The no-arg constructor leaves bookId at 0 and url null, and both flags always start false.
     */
    constructor(bookId: Int, url: String?) : this() {
        this.bookId = bookId
        this.url = url
    }
}
