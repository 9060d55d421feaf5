/*
 * The answer from productBuy, which carries only BaseBean's code and message.
 */
package com.zalratec.hailiangxs.bean

class BuyResp : BaseBean()
