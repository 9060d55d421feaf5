package com.zalratec.hailiangxs.bean

class ProductResp
