package com.zalratec.hailiangxs.bean

class PayTypeResp
