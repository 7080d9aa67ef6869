package com.bravirex.sdk_components.featue_common.ui.camera

import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector

internal fun resolveLensFacing(
    cameraInfo: CameraProvider,
    @CameraSelector.LensFacing lensFacing: Int,
): Int {
    return when (lensFacing) {
        CameraSelector.LENS_FACING_BACK -> when {
            cameraInfo.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
            cameraInfo.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.LENS_FACING_FRONT
            else -> -1
        }
        CameraSelector.LENS_FACING_FRONT -> when {
            cameraInfo.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.LENS_FACING_FRONT
            cameraInfo.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
            else -> -1
        }
        else -> throw IllegalStateException("Camera lens facing cannot have other value than 0 or 1")
    }
}
