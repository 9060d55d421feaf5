package com.zalratec.hailiangxs.bean

class BannerBean
