/*
 * A BaseBean subclass that adds no fields or methods of its own.
 */
package com.zalratec.hailiangxs.bean

class ReadRewardResp : BaseBean()
