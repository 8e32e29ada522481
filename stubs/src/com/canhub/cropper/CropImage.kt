// Stand-in for CanHub Android-Image-Cropper 2.x's CropImage (com.canhub.cropper), written from
// this app's calls: that version is not served by any registry. The activity() builder starts
// CropImageActivity; getActivityResult reads what that activity returns.
package com.canhub.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri

object CropImage {

    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203

    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    internal const val EXTRA_TITLE = "com.canhub.cropper.TITLE"
    internal const val EXTRA_RESULT_URI = "com.canhub.cropper.RESULT_URI"
    internal const val EXTRA_RESULT_ERROR = "com.canhub.cropper.RESULT_ERROR"

    @JvmStatic
    fun activity(): ActivityBuilder = ActivityBuilder()

    /**
     * The crop result carried by [data], the intent CropImageActivity returned; null when there
     * is none (e.g. the user backed out).
     */
    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult? {
        if (data == null) return null
        val uri = data.getParcelableExtra<Uri>(EXTRA_RESULT_URI)
        val error = data.getSerializableExtra(EXTRA_RESULT_ERROR) as? Exception
        if (uri == null && error == null) return null
        return ActivityResult(uri, error)
    }

    /** The cropped image's file uri on success, or the error that stopped the crop. */
    class ActivityResult internal constructor(val uri: Uri?, val error: Exception?)

    /**
     * Options for the crop screen. The stand-in has no interactive crop window: it always takes
     * the centred square of the picked image (rectangle shape). So only the title reaches the
     * activity; the other settings shape the real cropper's window and are accepted as given.
     */
    class ActivityBuilder internal constructor() {

        private var title: CharSequence? = null

        fun setScaleType(scaleType: CropImageView.ScaleType): ActivityBuilder = this

        fun setGuidelines(guidelines: CropImageView.Guidelines): ActivityBuilder = this

        fun setActivityTitle(title: CharSequence?): ActivityBuilder = apply { this.title = title }

        fun setCropShape(cropShape: CropImageView.CropShape): ActivityBuilder = this

        fun setAutoZoomEnabled(autoZoomEnabled: Boolean): ActivityBuilder = this

        fun setCropMenuCropButtonTitle(title: CharSequence?): ActivityBuilder = this

        fun setActivityMenuIconColor(color: Int): ActivityBuilder = this

        /** Starts CropImageActivity; the result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        fun start(activity: Activity) {
            val intent = Intent(activity, CropImageActivity::class.java)
            title?.let { intent.putExtra(EXTRA_TITLE, it) }
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }
}
