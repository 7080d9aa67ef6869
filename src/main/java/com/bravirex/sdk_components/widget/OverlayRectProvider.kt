package com.bravirex.sdk_components.widget

import android.graphics.RectF

/**
 * The overlay rectangle, grown by strokeInset on all four sides so the stroke sits outside the
 * content.
 */
internal class OverlayRectProvider(private val overlay: DocumentCameraOverlay) : () -> RectF {
    override fun invoke(): RectF {
        return RectF(
            overlay.horizontalMargin - overlay.strokeInset,
            overlay.overlayTop - overlay.strokeInset,
            overlay.horizontalMargin + overlay.overlayWidth + overlay.strokeInset,
            overlay.overlayTop + overlay.overlayHeight + overlay.strokeInset
        )
    }
}
