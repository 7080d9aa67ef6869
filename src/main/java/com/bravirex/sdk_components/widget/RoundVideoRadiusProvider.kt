/*
 * Takes the smaller of the two center coordinates as the radius, so a 400×300 view gets 150f and
 * the circle fits inside it.
 */
package com.bravirex.sdk_components.widget

import kotlin.math.min

internal class RoundVideoRadiusProvider(private val view: RoundVideoView) : () -> Float {
    fun compute(): Float {
        return min(RoundVideoView.centerXOf(view), RoundVideoView.centerYOf(view))
    }

    override fun invoke(): Float {
        return compute()
    }
}
