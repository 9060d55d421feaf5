package com.zalratec.hailiangxs.utils

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Asks for the permissions the app uses (phone state for the device id, storage for the book cache), then
 * goes on whatever the answer.
 */
object PermissionHelper {
    fun request(activity: Activity, then: () -> Unit) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        // Runs at once, before the user answers; request code 1 is read nowhere here.
        then()
    }
}
