/*
 * Holds the payload of the "phoneVerification" event, with the state kept as JSON.
 */
package com.bravirex.sdk_components.analytics.events.phone

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Nullable fields default to null, so the Json encodeDefaults setting decides whether they are
 * written.
 */
@Serializable
class PhoneVerificationAnalyticsEventData(
    val uploadState: JsonElement,
    val countryCode: String? = null,
    val codeRetriesCount: Int? = null,
)
