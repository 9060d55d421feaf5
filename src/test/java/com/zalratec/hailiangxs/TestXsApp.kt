package com.zalratec.hailiangxs

import com.bumptech.glide.request.target.ViewTarget

/**
 * The application under Robolectric (picked by its name): each test starts the app anew in one JVM, and Glide
 * refuses a second `ViewTarget.setTagId` (XsApp.onCreate) once it loaded an image, so its flag is cleared first.
 */
class TestXsApp : XsApp() {
    override fun onCreate() {
        ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
        super.onCreate()
    }
}
