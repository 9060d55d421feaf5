package com.zalratec.hailiangxs.share2

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Receiver of the image compress steps: where they run and the context for the app icon fallback.
 */
class MPShareService {
    /**
     * The Default dispatcher keeps the compress steps off the main thread.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    val context: Context?
        get() = ShareManager.instance.context
}
