/*
 * An event type built from a book id, a chapter id and isVip; it exposes no properties.
 */
package com.zalratec.hailiangxs.bean

class ChangeCatalogStatusEvent(bookId: Int, chapterId: Int, isVip: Int)
