/*
 * Failure state that serializes to a FailedData object, always named "failed", instead of a bare
 * string, so error details travel with the state.
 */
package com.bravirex.sdk_components.analytics.events.uploadState

import kotlinx.serialization.serializer

internal class FailedEvent(
    private val errorCode: String,
    private val errorMessage: String?,
    private val retryCount: Int

) : SerializedStateEvent<FailedData>(serializer<FailedData>()) {

    override fun createPayload(): FailedData {
        return FailedData("failed", errorCode, retryCount, errorMessage)
    }
}
