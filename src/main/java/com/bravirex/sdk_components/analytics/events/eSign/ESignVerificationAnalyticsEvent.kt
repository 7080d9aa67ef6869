/*
 * Wraps an upload state, a count of documents to sign and an optional message into an analytics
 * event named "esign". The event is serialized through the generated serializer of
 * ESignVerificationAnalyticsEventData, which toJsonElement fills in.
 */
package com.bravirex.sdk_components.analytics.events.eSign

import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import analytics.logging.AnalyticsEvent
import kotlinx.serialization.serializer

internal class ESignVerificationAnalyticsEvent(
    private val uploadState: UploadState,
    private val documentsToSignCount: Int,
    private val message: String? = null
) :
    AnalyticsEvent<ESignVerificationAnalyticsEventData>(
        "esign",
        serializer<ESignVerificationAnalyticsEventData>()
    ) {
    /**
     * Builds a new payload on each call and converts the upload state to JSON first; message stays
     * null unless it was passed to the constructor.
     */
    override fun toJsonElement(): ESignVerificationAnalyticsEventData =
        ESignVerificationAnalyticsEventData(uploadState.toJsonElement(), documentsToSignCount, message)
}
