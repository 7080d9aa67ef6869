package com.bravirex.sdk_components.widget

import com.bravirex.sdk_components.core.utils.DisplayUtils
import kotlin.math.min

internal class OverlayRadiusLambda(private val overlay: VideoOverlay) : () -> Float {
    override fun invoke(): Float {
        // The overlay's 2000 px stroke is centred on this radius, so adding half of it puts the
        // stroke's inner edge at the smaller of cx and cy, minus 48dp converted to pixels.
        return min(overlay.cx, overlay.cy) - DisplayUtils.dpToPx(overlay.context, 48f) + 1000f
    }
}
