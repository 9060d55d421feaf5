/*
 * Takes a type and a progress value as plain parameters, so neither is stored.
 */
package com.zalratec.hailiangxs.bean

class FontDownloadEvent(type: String, progress: Int)
