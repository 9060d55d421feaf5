/*
 * Carries one read-only Int, bookId, which is fixed at construction.
 */
package com.zalratec.hailiangxs.bean.support

class RefreshCommentEvent(val bookId: Int)
