/*
 * File and bitmap helpers built on AppFileManager's data directory. Temp files and their
 * FileProvider Uris live there. decodeScaledBitmap reads the EXIF orientation, downsamples large
 * photos and hands them to applyExifOrientation, which resizes the short side to 600 px and
 * applies that orientation. createPreview returns non-PDF files as they are and renders a PDF's
 * first page to a JPEG in the same directory. Callers receive ConversionResult or PreviewResult.
 */
package com.bravirex.sdk_components.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.media.ExifInterface
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import androidx.core.content.FileProvider
import coil.load
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * The extension must include its dot, as in the ".jpg" default below; getDataDir also creates the
 * directory as a side effect.
 */
internal fun Context.createTempFile(fileName: String, extension: String) =
    File("${AppFileManager.getDataDir(this)}/$fileName$extension")

/**
 * FileProvider.getUriForFile throws IllegalArgumentException when the authority's configured paths
 * do not cover this file.
 */
internal fun Context.getUriForTempFile(fileName: String = "temp", extension: String = ".jpg"): Uri =
    FileProvider.getUriForFile(
        this,
        AuthorityProvider.authority(this),
        createTempFile(
            fileName,
            extension
        )
    )

/**
 * Appends ".jpg" to the given name.
 */
internal fun Context.getTempImagePath(fileName: String) =
    "${AppFileManager.getDataDir(this)}/$fileName.jpg"


/**
 * Returns null when the file cannot be opened; createPreview turns that into PreviewResult.Failed.
 */
private fun openFileDescriptor(file: File): ParcelFileDescriptor? {

    try {
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
    }

    return null
}

/**
 * The string is treated as a local file path, and Coil loads the File.
 */
internal fun ImageView.loadImage(url: String) {
    File(url).let {
        load(it)
    }
}

internal fun ImageView.loadImageResource(resId: Int) {
    load(resId)
}

internal fun Bitmap.applyExifOrientation(orientation: Int): Bitmap {

    val matrix = Matrix()
    // Resizes so the shorter side becomes 600 px: 1200x1800 gives 0.5, and a 300-px short side
    // gives 2, so small images are enlarged.
    val scale = 600 / min(height, width).toFloat()
    matrix.setScale(scale, scale)

    // The post operations run after the scale. NORMAL, UNDEFINED and unknown values only scale.
    when (orientation) {
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1F, 1F)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180F)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
            matrix.postRotate(180F)
            matrix.postScale(-1F, 1F)
        }
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            matrix.postRotate(90F)
            matrix.postScale(-1F, 1F)
        }
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90F)
        ExifInterface.ORIENTATION_TRANSVERSE -> {
            matrix.postRotate(-90F)
            matrix.postScale(-1F, 1F)
        }
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(-90F)
        else -> {}
    }

    // When a new bitmap is produced the receiver is recycled, so callers must not use it after
    // this call.
    val result = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    if (this != result) {
        recycle()
    }
    return result
}

internal fun decodeScaledBitmap(srcPath: String): ConversionResult {
    // Read the image's orientation
    val orientation = ExifInterface(srcPath).getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_UNDEFINED
    )

    // Decode the bounds of the bitmap
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    BitmapFactory.decodeFile(srcPath, bounds)

    //Only down-sample the image if necessary
    val scale = min(bounds.outHeight, bounds.outWidth) / 600
    // Integer division: a short side under 600 gives 0, so Unscaled is returned; 1000 gives 1;
    // 2500 gives 4. The decoder then uses this as inSampleSize.
    if (scale < 1) return ConversionResult.Unscaled

    // Resize and create the bitmap in memory
    return BitmapFactory.decodeFile(
        srcPath,
        BitmapFactory.Options().apply { inSampleSize = scale }
    )?.applyExifOrientation(orientation)
        ?.let { ConversionResult.Success(it) } ?: ConversionResult.Failed
}

internal fun Context.createPreview(file: File): PreviewResult {
    // The extension check is case-sensitive, and every non-"pdf" file is returned as an image path
    // unchanged.
    if (file.extension != "pdf") return PreviewResult.Image(file.path)

    //read pdf
    val fileDescriptor: ParcelFileDescriptor =
        openFileDescriptor(file) ?: return PreviewResult.Failed
    try {
        val renderer = PdfRenderer(fileDescriptor)
        // Only the first page is rendered.
        val pdfPage = renderer.openPage(0)

        // screen size, at least 600 px per side
        val screenWidth = max(resources.displayMetrics.widthPixels, 600)
        val screenHeight = max(resources.displayMetrics.heightPixels, 600)

        // image size that fits the device screen
        val factor = max(screenWidth / pdfPage.width, screenHeight / pdfPage.height)
        val imageWidth = pdfPage.width * factor
        val imageHeight = pdfPage.height * factor

        // create bitmap and render pdf page
        val bitmap = Bitmap.createBitmap(
            imageWidth,
            imageHeight,
            Bitmap.Config.ARGB_8888
        )
        // JPEG has no alpha, so the bitmap is painted white before the page is drawn onto it.
        bitmap.eraseColor(Color.WHITE)
        pdfPage.render(
            bitmap,
            null,
            null,
            PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
        )

        //create image from bitmap
        val path =
            getTempImagePath(
                "${
                    SimpleDateFormat("yyyyMMdd_HHmmss").format(
                        Date()
                    )
                }_pdf.jpg"
            )
        val stream = FileOutputStream(path)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()

        // close the renderer
        pdfPage.close()
        renderer.close()
        return PreviewResult.Pdf(path)
    } catch (e: Exception) {
        return PreviewResult.Failed
    }
}
