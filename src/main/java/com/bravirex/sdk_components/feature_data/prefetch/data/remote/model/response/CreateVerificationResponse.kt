/*
 * Holds the decoded reply to creating a verification. Every field defaults to null, so a body that
 * carries only an error still decodes.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CreateVerificationResponse(
    @SerialName("id") val id: String? = null,
    @SerialName("identity") val identityId: String? = null,
    @SerialName("inputs") val inputs: List<CreateVerificationInputResponse>? = null,
    @SerialName("error") val errorMessage: String? = null
) {
    /**
     * Takes the first input whose id equals the additional-consent step value. Any missing link in
     * the chain yields an empty list.
     */
    val additionalConsents: List<Consent>
        get() = inputs?.find {
            it.id == VerificationStepType.ADDITIONAL_CONSENT.value }?.createVerificationInputDataResponse?.consents
            ?: emptyList()

    /**
     * Unlike the consents, this stays null when there is no voice-liveness input or no text.
     */
    val voiceLivenessValue: String?
        get() = inputs?.find {
            it.id == VerificationStepType.VOICE_LIVENESS.value }?.createVerificationInputDataResponse?.text
}
