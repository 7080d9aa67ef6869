/*
 * Serializable payload naming the state and the source the media came from.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.Serializable

@Serializable
internal data class MediaObtainedData(val name: String, val source: String)
