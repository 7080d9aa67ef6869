/*
 * Serializable record pairing a name with a biometry type string, both held privately.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import kotlinx.serialization.Serializable

@Serializable
class BiometricVerificationData(
    private val name: String,
    private val biometryType: String
)
