package com.bravirex.sdk_components.widget

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bravirex.metamap_sdk.DrawableIds
import kotlin.math.roundToInt

/**
 * Loads the corner drawable and fits it to the overlay rectangle, which runs from horizontalMargin
 * across overlayWidth and from the rounded overlayTop down overlayHeight. The result is null if
 * the resource cannot be created.
 */
internal class OverlayDrawableProvider(private val overlay: DocumentCameraOverlay) : () -> VectorDrawableCompat? {
    override fun invoke(): VectorDrawableCompat? {
        return VectorDrawableCompat.create(overlay.context.resources, DrawableIds.metamap_bg_green_corner_large, null)?.apply {
            setBounds(overlay.horizontalMargin, overlay.overlayTop.roundToInt(), overlay.horizontalMargin + overlay.overlayWidth, overlay.overlayTop.roundToInt() + overlay.overlayHeight)
        }
    }
}
