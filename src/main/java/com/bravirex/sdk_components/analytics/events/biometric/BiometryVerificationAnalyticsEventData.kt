/*
 * Serializable payload for biometry upload events: the upload state as ready-made JSON, plus the
 * type as text.
 */
package com.bravirex.sdk_components.analytics.events.biometric

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class BiometryVerificationAnalyticsEventData(
    private val uploadState: JsonElement,
    private val biometryType: String
)
