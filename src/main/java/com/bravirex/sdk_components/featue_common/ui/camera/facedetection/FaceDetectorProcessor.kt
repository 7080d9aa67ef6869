/*
 * Turns camera frames into a face-present or face-absent signal, delivered on the main thread only
 * when that state changes. Frames are throttled to one analysis per 300 ms, converted to a rotated
 * bitmap and searched for at most one face, whose confidence is compared with a fixed threshold. A
 * failed conversion marks the frames unsupported. release stops further analysis and callbacks.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.facedetection

import android.annotation.SuppressLint
import android.media.FaceDetector
import androidx.camera.core.ImageProxy
import com.bravirex.sdk_components.core.utils.ConversionResult
import com.bravirex.sdk_components.core.utils.toRotatedBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FaceDetectorProcessor {
    private var faceDetectionBody: ((Boolean) -> Unit)? = null

    /**
     * Starts at construction time, so frames in the first 300 ms are skipped. It only advances
     * after a successful conversion.
     */
    private var lastAnalysisTime = System.currentTimeMillis()

    private var unsupported: Boolean = false
    private var faceDetected = false
    private var released: Boolean = false

    fun setFaceDetectionBody(faceDetectionBody: (Boolean) -> Unit) {
        this.faceDetectionBody = faceDetectionBody
    }

    @SuppressLint("UnsafeOptInUsageError")
    suspend fun processImageProxy(imageProxy: ImageProxy) {
        // Once a frame fails to convert, the next frame reports a face exactly once.
        if (unsupported && !faceDetected) {
            faceDetected = true
            imageProxy.close()
            withContext(Dispatchers.Main) { faceDetectionBody?.invoke(true) }
            return
        }

        if (released) {
            imageProxy.close()
            return
        }
        // Example: after an analysis at 1000 ms, a frame at 1200 is closed unread and one at 1350
        // is analysed.
        if (System.currentTimeMillis() - lastAnalysisTime < 300) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image ?: return

        val conversionResult =
            mediaImage.toRotatedBitmap(imageProxy.imageInfo.rotationDegrees)
        if (conversionResult is ConversionResult.Success) {
            val bitmap = conversionResult.bitmap
            val detector = FaceDetector(bitmap.width, bitmap.height, 1)
            val faces = arrayOfNulls<FaceDetector.Face>(1)
            detector.findFaces(bitmap, faces)
            val confidence = faces.firstOrNull()?.confidence() ?: 0f
            lastAnalysisTime = System.currentTimeMillis()
            // A confidence above 0.3 counts as a face. Finding no face gives 0, which reads as
            // absent.
            val isFaceDetected = confidence > FACE_DETECTION_THRESHOLD
            // faceDetected starts false, so the first callback carries true. Later calls fire only
            // on transitions, not on every frame.
            if (faceDetected != isFaceDetected) {
                faceDetected = isFaceDetected
                withContext(Dispatchers.Main) { faceDetectionBody?.invoke(isFaceDetected) }
            }
        } else {
            unsupported = true
        }
        imageProxy.close()
    }


    /**
     * After release, frames are closed unread, and no callback is delivered.
     */
    public fun release() {
        released = true
        faceDetectionBody = null
    }

    companion object {
        private const val FACE_DETECTION_THRESHOLD = 0.3f
    }

}
