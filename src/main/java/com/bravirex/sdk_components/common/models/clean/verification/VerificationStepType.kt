/*
 * Lists the verification step kinds, each tied to a fixed string value.
 */
package com.bravirex.sdk_components.common.models.clean.verification

/**
 * Value strings differ from constant names, e.g. LIVENESS carries selfie-video, so name and value
 * aren't interchangeable.
 */
enum class VerificationStepType(val value: String) {
    CONNECTION_DATA("connection-data"),
    DOCUMENT("document-photo"),
    CUSTOM_DOCUMENT("custom-document-photo"),
    SELFIE("selfie-photo"),
    LIVENESS("selfie-video"),
    VOICE_LIVENESS("voice-video"),
    PHONE_VERIFICATION("phone-number-with-confirmation-code"),
    EMAIL_VERIFICATION("email-address-with-confirmation-code"),
    E_SIGN("electronic-signature-with-full-name"),
    ADDITIONAL_CONSENT("additional-consents")
}
