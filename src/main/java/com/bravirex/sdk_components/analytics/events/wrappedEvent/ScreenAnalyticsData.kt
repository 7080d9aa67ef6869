/*
 * A serializable record of the screen's width and height as whole numbers.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class ScreenAnalyticsData(
    private val width: Int,
    private val height: Int
)
