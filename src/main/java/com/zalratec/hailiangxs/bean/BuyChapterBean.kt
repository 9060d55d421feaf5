package com.zalratec.hailiangxs.bean

import java.io.Serializable

/**
 * Serializable because a Book carries it into an Intent.
 */
class BuyChapterBean : Serializable {
    /**
     * Both fields stay at their defaults, null and 0, when they are absent.
     */
    var chapter_sets: String? = null
    var asset_type = 0
}
