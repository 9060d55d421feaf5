package com.zalratec.hailiangxs.bean

class WalletResp
