/*
 * Builds a CameraX ImageAnalysis use case whose analyzer takes each frame on the main executor and
 * hands it to a FaceDetectorProcessor on a background coroutine. createImageAnalysis must run
 * first because it creates the processor. Before that, setFaceDetectionBody and release find
 * processor null and do nothing.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.facedetection

import android.app.Application
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CameraFaceDetector(private val application: Application) {

    private var processor: FaceDetectorProcessor? = null

    /**
     * A [CoroutineScope] to launch processing jobs.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    fun createImageAnalysis(): ImageAnalysis {

        // Each call replaces the processor, so a callback set earlier is not carried over and must
        // be set again.
        processor = FaceDetectorProcessor()

        val imageAnalysis = ImageAnalysis
            .Builder()
            .build()

        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(application)) { imageProxy: ImageProxy ->
            scope.launch {
                processor?.processImageProxy(imageProxy)
            }
        }

        return imageAnalysis
    }

    public fun setFaceDetectionBody(faceDetectionBody: (Boolean) -> Unit) {
        processor?.setFaceDetectionBody(faceDetectionBody)
    }

    public fun release() {
        processor?.release()
    }
}
