package com.zalratec.hailiangxs.bean

/**
 * result is a val so callers can smart-cast it after a null check.
 */
class ShuChengResp {
    /**
     * result stays null when the answer carries no module list.
     */
    val result: List<ShuChengResult>? = null
}
