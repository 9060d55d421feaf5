/*
 * Six parameters become read-only properties; type, name, chapter_name and title are plain
 * parameters and are not stored.
 */
package com.zalratec.hailiangxs.bean

class PushBean(
    type: String?,
    val id: String,
    val push_title: String?,
    val content: String?,
    name: String?,
    chapter_name: String?,
    title: String?,
    val pic: String?,
    val jump_id: String?,
    val jump_url: String?
)
