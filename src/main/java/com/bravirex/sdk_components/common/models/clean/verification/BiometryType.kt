/*
 * Biometry modes, each with the string value reported to callers. VerificationFlow falls back to
 * NONE when a flow has no biometry step.
 */
package com.bravirex.sdk_components.common.models.clean.verification

enum class BiometryType(val value: String) {
    NONE("none"),

    SELFIE("selfie"),
    SELFIE_VIDEO("liveness"),
    VOICE_LIVENESS("voice+liveness")
}
