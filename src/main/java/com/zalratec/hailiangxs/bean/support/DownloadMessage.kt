package com.zalratec.hailiangxs.bean.support

class DownloadMessage(bookId: Int, msg: String, done: Boolean)
