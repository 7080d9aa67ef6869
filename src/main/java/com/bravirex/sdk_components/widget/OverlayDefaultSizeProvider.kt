/*
 * Converts a fixed 48 dp into pixels for the overlay's display density, as a function that can
 * feed a lazy value.
 */
package com.bravirex.sdk_components.widget

import com.bravirex.sdk_components.core.utils.DisplayUtils

internal class OverlayDefaultSizeProvider(private val overlay: DocumentCameraOverlay) : () -> Int {
    fun compute(): Int {
        return DisplayUtils.dpToPx(overlay.context, 48f)
    }

    override fun invoke(): Int {
        return compute()
    }
}
