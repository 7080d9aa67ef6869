/*
 * Upload state whose JSON is an object with name "mediaObtained" and the source given at
 * construction.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.serializer

internal class MediaObtainedEvent(
    private val source: String
) : SerializedStateEvent<MediaObtainedData>(serializer<MediaObtainedData>()) {

    override fun createPayload(): MediaObtainedData {
        return MediaObtainedData("mediaObtained", source)
    }
}
