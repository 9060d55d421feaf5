package com.zalratec.hailiangxs.bean

class BannerResp
