/*
 * Picks a lens direction the device actually has: the requested one if a default camera for it
 * exists, otherwise the opposite one, otherwise -1 when neither exists.
 */
package com.bravirex.sdk_components.featue_common.ui.camera

import androidx.camera.core.CameraProvider
import androidx.camera.core.CameraSelector

internal fun resolveLensFacing(
    cameraProvider: CameraProvider,
    @CameraSelector.LensFacing lensFacing: Int,
): Int {
    // Any value other than LENS_FACING_BACK or LENS_FACING_FRONT throws. For example, a request
    // for the back lens on a device with only a front camera returns LENS_FACING_FRONT.
    return when (lensFacing) {
        CameraSelector.LENS_FACING_BACK -> when {
            cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
            cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.LENS_FACING_FRONT
            else -> -1
        }
        CameraSelector.LENS_FACING_FRONT -> when {
            cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.LENS_FACING_FRONT
            cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.LENS_FACING_BACK
            else -> -1
        }
        else -> throw IllegalStateException("Camera lens facing cannot have other value than 0 or 1")
    }
}
