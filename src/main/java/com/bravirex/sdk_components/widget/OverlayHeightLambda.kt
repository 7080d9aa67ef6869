package com.bravirex.sdk_components.widget

/**
 * Supplies a point two fifths down the overlay's height.
 */
internal class OverlayHeightLambda(private val cam: VideoOverlay) : () -> Float {
    override fun invoke(): Float {
        return cam.height * 2f / 5
    }
}
