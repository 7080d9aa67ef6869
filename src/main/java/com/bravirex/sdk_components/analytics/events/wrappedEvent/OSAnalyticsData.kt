/*
 * A serializable record of an operating system's name and version, both kept as strings.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class OSAnalyticsData(
    private val name: String,
    private val version: String
)
