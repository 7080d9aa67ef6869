package com.bravirex.sdk_components.widget

import kotlin.math.max

/**
 * Half the space left vertically around the overlay, less two margins, but never below half a
 * margin. With height 1000, overlay 600 and margin 40, the result is 120.
 */
internal class OverlayMaxOffsetProvider(private val overlay: DocumentCameraOverlay) : () -> Float {
    fun compute(): Float {
        val available = (overlay.height.toFloat() - overlay.overlayHeight) / 2f
        return max(available - overlay.horizontalMargin * 2, overlay.horizontalMargin / 2f)
    }

    override fun invoke(): Float {
        return compute()
    }
}
