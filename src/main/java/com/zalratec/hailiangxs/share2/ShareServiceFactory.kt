package com.zalratec.hailiangxs.share2

// Creates the shared service instance on first use.
object ShareServiceFactory : Function0<MPShareService> {

    /**
     * Each call builds a new MPShareService; nothing here keeps or reuses it.
     */
    override fun invoke(): MPShareService {
        return MPShareService()
    }
}
