/*
 * Builds a new translucent black stroke paint on each call, and its 2000 px stroke spreads 1000 px
 * to each side of any outline drawn with it.
 */
package com.bravirex.sdk_components.widget

import android.graphics.Color
import android.graphics.Paint

internal object OverlayShadowPaintProvider : () -> Paint {
    override fun invoke(): Paint {
        return Paint().apply {
            color = Color.argb(192, 0, 0, 0)
            style = Paint.Style.STROKE
            strokeWidth = 2000f
        }
    }
}
