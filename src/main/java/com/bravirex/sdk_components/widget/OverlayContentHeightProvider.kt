package com.bravirex.sdk_components.widget

/**
 * The overlay width less a horizontal margin on each side.
 */
internal class OverlayContentHeightProvider(private val overlay: DocumentCameraOverlay) : () -> Int {
    fun compute(): Int {
        return overlay.overlayWidth - overlay.horizontalMargin * 2
    }

    override fun invoke(): Int {
        return compute()
    }
}
