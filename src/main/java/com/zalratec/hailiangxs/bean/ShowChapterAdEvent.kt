/*
 * Takes a type Int as a plain parameter, so it is not stored.
 */
package com.zalratec.hailiangxs.bean

class ShowChapterAdEvent(type: Int)
