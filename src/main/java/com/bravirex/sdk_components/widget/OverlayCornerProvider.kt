package com.bravirex.sdk_components.widget

import kotlin.math.roundToInt

/**
 * The corner radius is proportional to the width; a width of 300 with a ratio of 0.05 gives 15.
 */
internal class OverlayCornerProvider(private val overlay: DocumentCameraOverlay) : () -> Int {
    fun compute(): Int {
        return (overlay.overlayWidth * overlay.cornerRatio).roundToInt()
    }

    override fun invoke(): Int {
        return compute()
    }
}
