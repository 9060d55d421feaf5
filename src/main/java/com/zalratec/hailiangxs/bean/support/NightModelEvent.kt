package com.zalratec.hailiangxs.bean.support

class NightModelEvent(isNight: Boolean)
