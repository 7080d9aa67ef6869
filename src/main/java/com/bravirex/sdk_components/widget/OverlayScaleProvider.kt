package com.bravirex.sdk_components.widget

/**
 * Returns 1000 plus the overlay width scaled by 13/264; a width of 264 gives 1013.
 */
internal class OverlayScaleProvider(private val overlay: DocumentCameraOverlay) : () -> Float {
    fun compute(): Float {
        return 1000f + overlay.overlayWidth * 13f / 264f
    }

    override fun invoke(): Float {
        return compute()
    }
}
