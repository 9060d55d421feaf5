package com.zalratec.hailiangxs.bean.support

class ChangeTabEvent(index: Int)
