package com.bravirex.sdk_components.widget

/**
 * The product of the overlay's sizeRatio and aspectRatio.
 */
internal class OverlayAreaProvider(private val overlay: DocumentCameraOverlay) : () -> Float {
    fun compute(): Float {
        return overlay.sizeRatio * overlay.aspectRatio
    }

    override fun invoke(): Float {
        return compute()
    }
}
