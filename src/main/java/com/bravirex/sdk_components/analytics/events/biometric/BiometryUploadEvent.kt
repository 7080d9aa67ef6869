/*
 * Analytics event named "biometryUpload" that reports an upload state and a biometry type.
 * toJsonElement packs both into the serializable payload, using UploadState's own JSON form, and
 * the base class is given that payload's serializer.
 */
package com.bravirex.sdk_components.analytics.events.biometric

import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import kotlinx.serialization.serializer
import analytics.logging.AnalyticsEvent

internal class BiometryUploadEvent(
    private val uploadState: UploadState,
    private val biometryType: String
) : AnalyticsEvent<BiometryVerificationAnalyticsEventData>(
    "biometryUpload",
    serializer<BiometryVerificationAnalyticsEventData>()
) {

    override fun toJsonElement(): BiometryVerificationAnalyticsEventData = BiometryVerificationAnalyticsEventData(
        uploadState = uploadState.toJsonElement(), biometryType = biometryType
    )
}
