/*
 * Holds the serializable payload of the "emailVerification" event: the state's JSON tree and a
 * retry count, which may be null.
 */
package com.bravirex.sdk_components.analytics.events.email

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class EmailVerificationAnalyticsEventData(
    private val uploadState: JsonElement,
    private val codeRetriesCount: Int? = null
)
