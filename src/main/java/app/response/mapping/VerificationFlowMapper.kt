/*
 * Converts the flow response into a VerificationFlow, filling missing fields with defaults and
 * building the ordered list of steps. Steps are appended in a fixed order: document groups,
 * biometry, phone, email, electronic signature and finally consent. Each of these is driven by a
 * setting in the verification patterns.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationFlowResponse
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json

/**
 * A missing id or name becomes the text "NONE". An unknown document id makes step building throw,
 * and that exception escapes this call.
 */
@OptIn(ExperimentalSerializationApi::class)
internal fun VerificationFlowResponse.toVerificationFlow(json: Json): VerificationFlow =
    VerificationFlow(
        id = id ?: "NONE",
        name = name ?: "NONE",
        verificationSteps = buildVerificationSteps(json),
        denyUploadsFromMobileGallery = denyUploadsFromMobileGallery ?: false,
        pinnedCountries = pinnedCountries,
        supportedCountries = supportedCountries ?: listOf(),
        logoUrl = logoUrl,
        ipValidation = ipValidationResponse?.toIpValidation(),
    )

@OptIn(ExperimentalSerializationApi::class)
private fun VerificationFlowResponse.buildVerificationSteps(json: Json): List<VerificationStep> {
    return mutableListOf<VerificationStep>().apply {
            // Each document group becomes its own step and carries its position in the group list
            // as an index; for example, the second group gets index 1.
            toDocumentGroups(json).forEachIndexed { index, documents ->
                add(DocumentVerificationStep(documents, index))
            }
            // A missing or unrecognised biometrics value adds no biometry step.
            when (this@buildVerificationSteps.verificationPatternsResponse?.biometrics) {
                "selfie" -> {
                    add(BiometryUpload(BiometryType.SELFIE))
                }

                "liveness" -> {
                    add(BiometryUpload(BiometryType.SELFIE_VIDEO))
                }

                "voice+liveness" -> {
                    // For voice plus liveness, the voice step is placed before the selfie video
                    // step.
                    add(BiometryUpload(BiometryType.VOICE_LIVENESS))
                    add(BiometryUpload(BiometryType.SELFIE_VIDEO))
                }
            }
            // Only "sms" and "sms+optional" add an SMS step, and they differ only in the flag
            // passed. Any other value adds nothing.
            when (this@buildVerificationSteps.verificationPatternsResponse?.phoneOwnershipValidation) {
                "sms" -> {
                    add(SmsUpload(false))
                }

                "sms+optional" -> {
                    add(SmsUpload(true))
                }
            }
            // The email step is added unless explicitly set to "none", also when the setting is missing
            this@buildVerificationSteps.verificationPatternsResponse?.emailOwnershipValidation.let {
                // Email verification is optional only for the value "optional". Any other value,
                // including a missing one, makes it required, with an attempt limit of 5 and a
                // cooldown of 30000.
                if (it != "none") {
                    add(
                        EmailVerification(
                            optional = it == "optional",
                            attemptLimit = 5,
                            coolDown = 30000
                        )
                    )
                }
            }
            // The signature step is added only when it is enabled and the response yields a step.
            // A missing signature response or an empty template order adds nothing.
            if (this@buildVerificationSteps.verificationPatternsResponse?.electronicSignatureDocumentValidation == true) {
                this@buildVerificationSteps.electronicSignatureResponse
                    ?.toESignStep()
                    ?.let { add(it) }
            }
            if (this@buildVerificationSteps.verificationPatternsResponse?.brazilCreditCheck == true) {
                add(ConsentVerificationStep())
            }
        }
}
