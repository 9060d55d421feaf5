package com.zalratec.hailiangxs.bean

class BookBean
