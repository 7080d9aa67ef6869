/*
 * A serializable record of the device's name and model, both plain strings.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class DeviceAnalyticsData(
    private val name: String,
    private val model: String
)
