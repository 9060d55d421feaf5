/*
 * Takes a PushBean as a plain parameter, so it is not stored.
 */
package com.zalratec.hailiangxs.bean

class PushMessageEvent(pushBean: PushBean)
