/*
 * Supplies half of the overlay's current width, read on each call.
 */
package com.bravirex.sdk_components.widget

internal class OverlayWidthLambda(private val overlay: VideoOverlay) : () -> Float {
    override fun invoke(): Float {
        return overlay.width / 2.0f
    }
}
