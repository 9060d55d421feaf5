package com.zalratec.hailiangxs.bean

/**
 * is_device is read only through is_device().
 */
class LoginBean {
    var token: String? = null
    /**
     * Nullable, so it stays null when the login answer leaves is_device out.
     */
    private var is_device: Int? = null
    var platform_type: Int? = null
    var is_register: Int? = null

    fun is_device() = is_device
}
