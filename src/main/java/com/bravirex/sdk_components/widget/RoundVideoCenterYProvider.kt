/*
 * Gives half the view's current height as the vertical center, so a 200 px tall view gives 100f.
 */
package com.bravirex.sdk_components.widget

internal class RoundVideoCenterYProvider(private val view: RoundVideoView) : () -> Float {
    fun compute(): Float {
        return view.height / 2f
    }

    override fun invoke(): Float {
        return compute()
    }
}
