/*
 * The answer from buyChapter, which carries only BaseBean's code and message.
 */
package com.zalratec.hailiangxs.bean

class ChapterBuyResp : BaseBean()
