/*
 * Reports a web verification to AnalyticsEvent under its verification type, and hands it a
 * serializer for the payload class.
 */
package com.bravirex.sdk_components.analytics.events.webVerification

import analytics.logging.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import kotlinx.serialization.serializer

internal class WebVerificationAnalyticsEvent internal constructor(
    verificationType: String,
    private val uploadState: UploadState
) : AnalyticsEvent<WebVerificationAnalyticsEventData>(
    verificationType,
    serializer<WebVerificationAnalyticsEventData>()
) {
    /**
     * Converts uploadState on each call rather than caching it, so the payload shows the upload
     * state at that moment.
     */
    override fun toJsonElement(): WebVerificationAnalyticsEventData {
        return WebVerificationAnalyticsEventData(
            uploadState = uploadState.toJsonElement()
        )
    }
}
