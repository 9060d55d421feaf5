package com.zalratec.hailiangxs.bean

class UpgradeResp
