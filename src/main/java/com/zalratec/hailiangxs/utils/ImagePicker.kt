/*
 * Launches the camera, the gallery picker or the system crop screen with its own request codes.
 * Their results become file paths in the app's cache directory. The host activity must forward its
 * onActivityResult here, along with a listener. One shared instance serves all callers, and it
 * keeps the crop output path between cropImage and the crop result. A second crop started before
 * the first returns replaces that path.
 */
package com.zalratec.hailiangxs.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a photo, picks an image from the gallery and crops it; the results come back through
 * [onActivityResult] as file paths.
 */
class ImagePicker private constructor() {

    interface OnImageResultListener {
        fun onCameraResult(pathUrl: String?)
        fun onGalleryResult(pathUrl: String?)
        fun onCropResult(pathUrl: String?)
    }

    companion object {
        const val REQUEST_CAMERA = 101
        const val REQUEST_GALLERY = 102
        const val REQUEST_CROP = 103

        private val picker = ImagePicker()

        @JvmStatic
        fun getInstance(): ImagePicker = picker
    }

    private var cropPath: String? = null

    fun takePhoto(activity: Activity) {
        // No output file is given, so the camera returns only a small bitmap in the data extra,
        // which onActivityResult saves.
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    fun pickImage(activity: Activity) {
        activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY)
    }

    fun cropImage(activity: Activity, pathUrl: String?) {
        // A millisecond timestamp names each output, so successive crops do not overwrite each
        // other.
        val out = File(activity.cacheDir, "crop_" + System.currentTimeMillis() + ".jpg")
        cropPath = out.absolutePath
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(Uri.fromFile(File(pathUrl ?: "")), "image/*")
            .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, listener: OnImageResultListener) {
        // Any result other than OK, including a cancel, returns without calling the listener.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> {
                // Without a bitmap in the extras, nothing is written or reported.
                val bitmap = data?.extras?.get("data") as? Bitmap ?: return
                val file = File(activity.cacheDir, "photo_" + System.currentTimeMillis() + ".jpg")
                // The bitmap is saved as JPEG at quality 90, and the stream closes through use
                // even if compress throws.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                listener.onCameraResult(file.absolutePath)
            }
            REQUEST_GALLERY -> {
                val uri = data?.data ?: return
                val file = File(activity.cacheDir, "pick_" + System.currentTimeMillis() + ".jpg")
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                }
                listener.onGalleryResult(file.absolutePath)
            }
            // This reports the path stored by the last cropImage call, or null if cropImage was
            // never called.
            REQUEST_CROP -> listener.onCropResult(cropPath)
        }
    }
}
