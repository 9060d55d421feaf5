/*
 * Carries one read-only list of ChannelBean, which is fixed at construction.
 */
package com.zalratec.hailiangxs.bean

class UpdateTabEvent(val list: List<ChannelBean>)
