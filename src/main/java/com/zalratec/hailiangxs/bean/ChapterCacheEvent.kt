package com.zalratec.hailiangxs.bean

class ChapterCacheEvent(bookId: String, isFinish: Boolean)
