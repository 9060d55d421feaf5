/*
 * Takes a name, a key and an optional url as plain parameters, so none of them is stored.
 */
package com.zalratec.hailiangxs.bean

class FontData(name: String, key: String, url: String? = null)
