/*
 * Builds the "verification" analytics event and turns its inputs into a
 * VerificationAnalyticsEventData payload when toJsonElement is called. The state's JSON form comes
 * from UploadState.toJsonElement. The step and biometry type are copied through unchanged. The
 * document groups are flattened to strings by formatDocuments.
 */
package com.bravirex.sdk_components.analytics.events.verification

import analytics.logging.AnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.UploadState
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

internal class VerificationAnalyticsEvent(
    private val verificationState: UploadState,
    private val verificationStep: JsonElement,
    private val requiredDocuments: List<List<String>>,
    private val requiredDocumentsCount: Int,
    private val biometryType: String
) : AnalyticsEvent<VerificationAnalyticsEventData>(
    "verification", serializer<VerificationAnalyticsEventData>()
) {
    override fun toJsonElement(): VerificationAnalyticsEventData {
        // This local shadows the UploadState property, so the payload receives the JSON form.
        val verificationState = verificationState.toJsonElement()
        // Example: [["passport"],["id","license"]] becomes ["*passport*", "id, license"]. The
        // count is passed through as given and is not derived from the list.
        return VerificationAnalyticsEventData(
            requiredDocuments = formatDocuments(requiredDocuments),
            verificationState = verificationState,
            verificationStep = verificationStep,
            requiredDocumentsCount = requiredDocumentsCount,
            biometryType = biometryType
        )
    }
}
