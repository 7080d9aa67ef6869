package com.bravirex.sdk_components.widget

/**
 * Supplies half the overlay width.
 */
internal class OverlayWidthLambda(private val cam: VideoOverlay) : () -> Float {
    override fun invoke(): Float {
        return cam.width / 2.0f
    }
}
