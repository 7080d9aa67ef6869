/*
 * Builds a clockwise circle path from the view's center and radius, which the round video view
 * uses to clip its drawing.
 */
package com.bravirex.sdk_components.widget

import android.graphics.Path

internal class RoundVideoShapeProvider(private val view: RoundVideoView) : () -> Path {
    override fun invoke(): Path {
        return Path().apply { addCircle(RoundVideoView.centerXOf(view), RoundVideoView.centerYOf(view), RoundVideoView.radiusOf(view), Path.Direction.CW) }
    }
}
