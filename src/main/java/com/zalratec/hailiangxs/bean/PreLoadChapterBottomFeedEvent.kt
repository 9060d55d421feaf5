package com.zalratec.hailiangxs.bean

//预加载章节底部的feed
class PreLoadChapterBottomFeedEvent
