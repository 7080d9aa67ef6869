/*
 * Gives half the view's current width as the horizontal center, so a 300 px wide view gives 150f.
 */
package com.bravirex.sdk_components.widget

internal class RoundVideoCenterXProvider(private val view: RoundVideoView) : () -> Float {
    fun compute(): Float {
        return view.width / 2f
    }

    override fun invoke(): Float {
        return compute()
    }
}
