package com.zalratec.hailiangxs.bean.support

/** A download's state for its book ([done]: the last message of that download). */
class DownloadMessage(val bookId: Int, val msg: String, val done: Boolean)
