package com.zalratec.hailiangxs.bean

class CouponsDetailResp
