// Stand-in for CanHub Android-Image-Cropper 2.x's CropImageActivity (com.canhub.cropper): that
// version is not served by any registry. It asks the system for an image (ACTION_GET_CONTENT,
// image/*), takes the centred square of it (turned upright per its EXIF orientation), writes that
// as a JPEG into the app's cache directory and returns its file uri; see CropImage for the result.
// Backing out of the picker (or of this activity) returns RESULT_CANCELED with no data.
package com.canhub.cropper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getCharSequenceExtra(CropImage.EXTRA_TITLE)?.let { title = it }
        // After a re-creation the picker is already open; its result still arrives here.
        if (savedInstanceState != null) return
        val pick = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        try {
            startActivityForResult(pick, PICK_IMAGE_REQUEST)
        } catch (e: ActivityNotFoundException) {
            finishWithError(e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK_IMAGE_REQUEST) return
        val picked = data?.data
        if (resultCode != RESULT_OK || picked == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        try {
            val output = cropToCache(picked)
            setResult(RESULT_OK, Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(output)))
            finish()
        } catch (e: Exception) {
            finishWithError(e)
        } catch (e: OutOfMemoryError) {
            finishWithError(IOException("Image too large to crop", e))
        }
    }

    private fun finishWithError(error: Exception) {
        setResult(
            CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
            Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, error)
        )
        finish()
    }

    /** Decodes [source], cuts its centred square and saves it as a JPEG file in cacheDir. */
    private fun cropToCache(source: Uri): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        openStream(source).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Not an image: $source")

        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val decoded = openStream(source).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IOException("Cannot decode image: $source")

        val side = minOf(decoded.width, decoded.height)
        val matrix = Matrix().apply { postRotate(rotationOf(source).toFloat()) }
        val cropped = Bitmap.createBitmap(
            decoded, (decoded.width - side) / 2, (decoded.height - side) / 2, side, side, matrix, true
        )

        val output = File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg")
        FileOutputStream(output).use { out ->
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw IOException("Cannot write $output")
            }
        }
        if (cropped !== decoded) cropped.recycle()
        decoded.recycle()
        return output
    }

    private fun openStream(uri: Uri) =
        contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")

    /** Degrees to turn the image upright, from its EXIF orientation; 0 when there is none. */
    private fun rotationOf(uri: Uri): Int = try {
        openStream(uri).use { ExifInterface(it).rotationDegrees }
    } catch (e: IOException) {
        0
    }

    private companion object {
        const val PICK_IMAGE_REQUEST = 1
        const val MAX_SIDE = 2048
        const val JPEG_QUALITY = 90
    }
}
