package com.zalratec.hailiangxs.bean

/**
 * Code and message of an answer; Java callers read them as fields.
 */
open class BaseBean {
    /**
     * Every subclass reads code and message from the same top-level keys of its answer.
     */
    @JvmField
    var code = 0

    @JvmField
    var message: String? = null
}
