/*
 * Builds the "phoneVerification" analytics event from an UploadState, turning it into
 * PhoneVerificationAnalyticsEventData.
 */
package com.bravirex.sdk_components.analytics.events.phone

import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import analytics.logging.AnalyticsEvent
import kotlinx.serialization.serializer

internal class PhoneVerificationAnalyticsEvent(private val uploadState: UploadState) :
    AnalyticsEvent<PhoneVerificationAnalyticsEventData>(
        "phoneVerification",
        serializer<PhoneVerificationAnalyticsEventData>()
    ) {
    /**
     * The state's own JSON always goes first, and the optional fields are filled by type checks.
     * For example, CodeDeniedState(3) gives countryCode null and codeRetriesCount 3.
     */
    override fun toJsonElement(): PhoneVerificationAnalyticsEventData {
        // Any other state, such as PhoneResentState, leaves both optional fields null.
        return PhoneVerificationAnalyticsEventData(
            uploadState.toJsonElement(),
            (uploadState as? PhoneObtainedState)?.countryCode
                ?: (uploadState as? PhoneDeniedState)?.countryCode,
            (uploadState as? CodeDeniedState)?.codeRetriesCount
        )
    }
}
