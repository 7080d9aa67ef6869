package com.bravirex.sdk_components.widget

/**
 * The view width less a margin on each side.
 */
internal class OverlayWidthProvider(private val overlay: DocumentCameraOverlay) : () -> Int {
    fun compute(): Int {
        return overlay.width - overlay.horizontalMargin * 2
    }

    override fun invoke(): Int {
        return compute()
    }
}
