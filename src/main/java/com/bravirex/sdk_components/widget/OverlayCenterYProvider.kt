package com.bravirex.sdk_components.widget

import kotlin.math.roundToInt

/**
 * Offsets overlayTop by half the slack between overlayHeight and contentHeight. With top 100,
 * height 300 and content 200, the result is 150.
 */
internal class OverlayCenterYProvider(private val overlay: DocumentCameraOverlay) : () -> Int {
    fun compute(): Int {
        return (overlay.overlayTop + (overlay.overlayHeight - overlay.contentHeight) / 2f).roundToInt()
    }

    override fun invoke(): Int {
        return compute()
    }
}
