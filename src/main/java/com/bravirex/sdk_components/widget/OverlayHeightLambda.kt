/*
 * Supplies two fifths of the overlay's current height, read on each call.
 */
package com.bravirex.sdk_components.widget

internal class OverlayHeightLambda(private val overlay: VideoOverlay) : () -> Float {
    override fun invoke(): Float {
        return overlay.height * 2f / 5
    }
}
