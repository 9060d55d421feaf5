package com.zalratec.hailiangxs.bean

import com.zalratec.hailiangxs.page.main.shucheng.ShuChengEntity

/**
 * Asks the book city to swap the books of a block.
 */
class ChangeBlockEvent(val entity: ShuChengEntity, val index: Int)
