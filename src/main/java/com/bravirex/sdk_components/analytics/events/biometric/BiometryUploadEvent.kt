package com.bravirex.sdk_components.analytics.events.biometric

import com.bravirex.sdk_components.analytics.events.uploadState.UploadStateEvent
import kotlinx.serialization.serializer
import shared.sdk.core.analytics.logging.AnalyticsEvent

internal class BiometryUploadEvent(
    private val uploadState: UploadStateEvent,
    private val biometryType: String
) : AnalyticsEvent<BiometryVerificationAnalyticsEventData>(
    type = "biometryUpload",
    serializer<BiometryVerificationAnalyticsEventData>()
) {

    /**
     * The upload state is turned into JSON here so the payload matches the serializer passed to
     * the base event.
     */
    override fun toJsonElement(): BiometryVerificationAnalyticsEventData = BiometryVerificationAnalyticsEventData(
        uploadState = uploadState.toJsonElement(), biometryType = biometryType
    )
}
