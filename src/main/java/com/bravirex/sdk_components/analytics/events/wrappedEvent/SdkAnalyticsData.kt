/*
 * A serializable record of an SDK type and version, both plain strings.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.Serializable

@Serializable
internal class SdkAnalyticsData(
    private val type: String,
    private val version: String
)
