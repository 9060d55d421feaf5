package com.zalratec.hailiangxs.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Photos for a screen: from the camera or the gallery, then cropped to a square. Each step starts another
 * activity; the screen hands its results back through [onActivityResult], which reports the file paths.
 */
class ImagePicker private constructor() {

    interface OnImageResultListener {
        fun onCameraResult(filepath: String?)
        fun onGalleryResult(filepath: String?)
        fun cropPictureFinish(filepath: String?)
    }

    private var cropPath: String? = null

    fun takePhoto(activity: Activity) {
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    fun pickImage(activity: Activity) {
        activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_GALLERY)
    }

    fun cropImage(activity: Activity, filepath: String?) {
        val out = File(activity.cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        cropPath = out.path
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(Uri.fromFile(File(filepath ?: "")), "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
        activity.startActivityForResult(intent, REQUEST_CROP)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, listener: OnImageResultListener) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CAMERA -> {
                val bitmap = data?.extras?.get("data") as? Bitmap ?: return
                val file = File(activity.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                listener.onCameraResult(file.path)
            }
            REQUEST_GALLERY -> {
                val uri = data?.data ?: return
                val file = File(activity.cacheDir, "gallery_${System.currentTimeMillis()}")
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(file).use { input.copyTo(it) }
                }
                listener.onGalleryResult(file.path)
            }
            REQUEST_CROP -> listener.cropPictureFinish(cropPath)
        }
    }

    companion object {
        const val REQUEST_CAMERA = 0x101
        const val REQUEST_GALLERY = 0x102
        const val REQUEST_CROP = 0x103

        private val picker = ImagePicker()

        @JvmStatic
        fun getInstance(): ImagePicker = picker
    }
}
