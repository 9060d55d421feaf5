/*
 * A mutable row holder whose item type is fixed at construction; ShuChengAdapter maps the twelve
 * constants in types to layouts.
 */
package com.zalratec.hailiangxs.page.main.shucheng

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zalratec.hailiangxs.bean.Books
import com.zalratec.hailiangxs.bean.ShuChengResult

/**
 * One row of a book-city channel: a block header, a book of a block, a block's button or footer.
 */
class ShuChengEntity(private val itemType: Int) : MultiItemEntity {
    var book: Books.Book? = null
    /**
     * Passed with type and moduleName when a button header asks for the next batch.
     */
    var typeId = 0
    var moduleName: String? = null
    var numType: Int? = null
    /**
     * Sent with each book when the adapter reports the row; null is sent as empty.
     */
    var statisticsId: String? = null
    var index = 0
    var block: ShuChengResult.Block? = null
    var type = 0
    var channelId = 0
    var channelName = ""
    var rightTitle: String? = null
    var rightType: Int? = null
    var showRight = false
    /**
     * Seconds; the adapter multiplies it by 1000 to compare it with the current time.
     */
    var expireTime = 0L
    var content: String? = null
    var showTitle = false

    override fun getItemType(): Int = itemType

    object types {
        const val typeEightBooks = 1
        const val typeEightBooksAlt = 2
        const val typeThreeBooks = 3
        const val typeBookRow = 4
        const val typeSingleRow = 5
        const val typeSixRow = 6
        const val typeBlockHeader = 7
        const val typeVipBlock = 8
        const val typeExpireBlock = 9
        const val typeRightButton = 10
        const val typeRightHeader = 11
        const val typeFooter = 12
    }
}
