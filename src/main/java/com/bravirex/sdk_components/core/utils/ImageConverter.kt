/*
 * Converts a three-plane Y/U/V camera Image into an upright bitmap. toNv21Bytes packs the Y plane
 * followed by interleaved V/U samples into one NV21 array. toRotatedBitmap wraps that array in a
 * YuvImage, compresses it to JPEG, decodes it, rotates it by the given degrees and returns an
 * RGB_565 copy as a ConversionResult.
 */
package com.bravirex.sdk_components.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.experimental.inv

/**
 * Every Throwable, including out-of-memory errors during decoding, ends as Failed rather than
 * propagating.
 */
internal fun Image.toRotatedBitmap(rotation: Int): ConversionResult = try {
    val nv21 = toNv21Bytes()

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, this.width, this.height, null)
    val out = ByteArrayOutputStream()
    // The JPEG round trip is how NV21 data becomes a Bitmap here; quality is 50 on a 0 to 100
    // scale.
    yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 50, out)
    val imageBytes = out.toByteArray()

    val bitmapTmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

    val matrix = Matrix()
    matrix.setRotate(rotation.toFloat())

    val bitmap = Bitmap.createBitmap(bitmapTmp, 0, 0, bitmapTmp.width, bitmapTmp.height, matrix, true)
    // createBitmap can return the same instance when the matrix changes nothing (rotation 0), so
    // the temporary bitmap is recycled only when it differs.
    if (bitmapTmp != bitmap) {
        bitmapTmp.recycle()
    }

    // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha.
    bitmap.copy(Bitmap.Config.RGB_565, false).let {
        ConversionResult.Success(it)
    }
}catch (ex: Throwable){
    ConversionResult.Failed
}


private fun Image.toNv21Bytes(): ByteArray {

    val width = width
    val height = height
    val ySize = width * height
    // NV21 takes 1.5 bytes per pixel: for 640x480, ySize is 307200, uvSize is 76800 and the array
    // holds 460800 bytes.
    val uvSize = width * height / 4

    val nv21 = ByteArray(ySize + uvSize * 2)

    val yBuffer: ByteBuffer = planes[0].buffer    // Y
    val uBuffer: ByteBuffer = planes[1].buffer    // U
    val vBuffer: ByteBuffer = planes[2].buffer    // V

    var rowStride: Int = planes[0].rowStride
    assert(planes[0].pixelStride == 1)

    var pos = 0

    // Rows without padding let the whole Y plane be copied in one bulk read.
    if (rowStride == width) { // likely
        yBuffer.get(nv21, 0, ySize)
        pos += ySize
    } else {
        // Starting one stride below zero makes the first increment land on 0. With rowStride 704
        // and width 640, it reads 640 bytes at offsets 0, 704, 1408 and so on, skipping the
        // padding.
        var yBufferPos = (-rowStride).toLong() // not an actual position
        while (pos < ySize) {
            yBufferPos += rowStride.toLong()
            yBuffer.position(yBufferPos.toInt())
            yBuffer.get(nv21, pos, width)
            pos += width
        }
    }
    rowStride = planes[2].rowStride
    var pixelStride = planes[2].pixelStride

    assert(rowStride == planes[1].rowStride)
    assert(pixelStride == planes[1].pixelStride)

    // If the V and U planes overlap in memory (interleaved VU), copy them in one go
    if (pixelStride == 2 && rowStride == width && uBuffer.get(0) == vBuffer.get(1)) {
        // Probe for shared memory: flip V[1] and check whether U[0] changed too. If it did, the
        // planes already form a VUVU sequence, so one V byte plus the whole U buffer fill the
        // chroma part. The probe byte is restored on both paths.
        val savePixel: Byte = vBuffer.get(1)
        vBuffer.put(1, savePixel.inv())
        if (uBuffer.get(0) == savePixel.inv()) {
            vBuffer.put(1, savePixel)
            vBuffer.position(0)
            uBuffer.position(0)
            vBuffer.get(nv21, ySize, 1)
            uBuffer.get(nv21, ySize + 1, uBuffer.remaining())
            return nv21
        }
        vBuffer.put(1, savePixel)
    }

    // General path: for each 2x2 pixel block, read one V and then one U at col*pixelStride +
    // row*rowStride. With pixelStride 2 and rowStride 640, row 1, col 3 reads offset 646.
    for (row in 0 until height / 2) {
        for (col in 0 until width / 2) {
            val vuPos: Int = col * pixelStride + row * rowStride
            nv21[pos++] = vBuffer.get(vuPos)
            nv21[pos++] = uBuffer.get(vuPos)
        }
    }
    return nv21
}
