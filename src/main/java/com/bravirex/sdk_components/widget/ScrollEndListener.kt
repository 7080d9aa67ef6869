/*
 * Calls the callback on each scroll state change while the list cannot scroll further down, so one
 * fling that stops at the bottom can fire it more than once.
 */
package com.bravirex.sdk_components.widget

import androidx.recyclerview.widget.RecyclerView

class ScrollEndListener(private val onBottom: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (!recyclerView.canScrollVertically(1)) {
            onBottom.invoke()
        }
    }
}
