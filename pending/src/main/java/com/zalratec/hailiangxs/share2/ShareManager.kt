package com.zalratec.hailiangxs.share2

import android.app.Activity

import kotlinx.coroutines.runBlocking

class ShareManager
{
    // runBlocking holds the calling thread until the whole dispatch below has finished.
    private fun share(context: Activity, shareData: ShareData, listener: ShareListener?): Unit = runBlocking {
        // The listener and data are stored before any branch runs, so callbacks fired during the
        // share can reach them.
        setShareListener(listener)
        setCurrShareData(shareData)

        // Platform names must match exactly. Any other value reports error 1003 and shares
        // nothing.
        when (shareData.platform) {
            "Wechat" -> {
                // The title is rewritten before the share starts, so the rewritten value is what
                // later steps read from shareData.
                shareData.title = addWechatParams(shareData.title)

                if (shareData.type == "link")
                {
                    val url = shareData.url
                    shareImageUrl(url, CompressThenShareListener(), context)
                }
                else
                {
                    if (shareData.type == "pic")
                    {
                        val url = shareData.url
                        val lowerUrl = url.toLowerCase()
                        // Only URLs that start with "http", in any letter case, are fetched. Other
                        // pic URLs fall through with no callback.
                        if (lowerUrl.startsWith("http"))
                        {
                            shareImageUrl(
                                    shareData.url,
                                    SharePathListener(),
                                    context)
                        }
                    }
                }
            }
            "WechatMoments" -> {
                shareData.title = addWechatMomentsParams(shareData.title)

                if (shareData.type == "link")
                {
                    val url = shareData.url
                    shareImageUrl(
                            url,
                            CompressThenSaveListener(),
                            context)
                }
                else
                {
                    // Types other than "link" and "pic" do nothing and report nothing.
                    if (shareData.type == "pic") {
                        val url = shareData.url
                        val lowerUrl = url.toLowerCase()
                        if (lowerUrl.startsWith("http"))
                        {
                            val imageUrl = shareData.url
                            shareImageUrl(
                                    imageUrl,
                            SaveImagePathListener(),
                            context)
                        }
                    }
                }
            }
            else -> listener?.onError(1003)
        }


    }
}
