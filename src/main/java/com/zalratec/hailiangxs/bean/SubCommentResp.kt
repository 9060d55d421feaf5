package com.zalratec.hailiangxs.bean

class SubCommentResp
