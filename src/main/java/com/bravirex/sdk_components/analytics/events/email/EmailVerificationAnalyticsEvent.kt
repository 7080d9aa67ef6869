/*
 * Turns an upload state into an analytics event named "emailVerification". The event is serialized
 * through the generated serializer of EmailVerificationAnalyticsEventData.
 */
package com.bravirex.sdk_components.analytics.events.email

import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import analytics.logging.AnalyticsEvent
import kotlinx.serialization.serializer

internal class EmailVerificationAnalyticsEvent(
    private val uploadState: UploadState
) :
    AnalyticsEvent<EmailVerificationAnalyticsEventData>(
        "emailVerification",
        serializer<EmailVerificationAnalyticsEventData>()
    ) {
    /**
     * Fills the retry count only when the state is an EmailFailedEvent, so any other state gives
     * null, for example EmailObtainedEvent.
     */
    override fun toJsonElement(): EmailVerificationAnalyticsEventData =
        EmailVerificationAnalyticsEventData(
            uploadState.toJsonElement(), (uploadState as? EmailFailedEvent)?.codeRetriesCount
        )
}
