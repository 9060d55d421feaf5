package com.zalratec.hailiangxs.bean

class ReadCacheResp
