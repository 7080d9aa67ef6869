package com.bravirex.sdk_components.widget

import com.bravirex.sdk_components.core.utils.DisplayUtils
import kotlin.math.min

internal class OverlayRadiusLambda(private val cam: VideoOverlay) : () -> Float {
    override fun invoke(): Float {
        // Takes the smaller of cx and cy, minus 48dp converted to pixels, plus half of the overlay's
        // 2000 px stroke, which is centred on the circle: its inner edge then lies at that size.
        return min(cam.cx, cam.cy) - DisplayUtils.dpToPx(cam.context, 48f) + 1000f
    }
}
