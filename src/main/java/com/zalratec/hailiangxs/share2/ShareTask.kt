package com.zalratec.hailiangxs.share2

import android.app.Activity

/**
 * One share in progress, as the share pipeline's steps read it.
 */
class ShareTask(val shareManager: ShareManager, val activity: Activity, val shareData: ShareData,
                val listener: ShareListener?)
