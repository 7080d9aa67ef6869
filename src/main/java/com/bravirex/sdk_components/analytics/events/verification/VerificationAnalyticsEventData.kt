/*
 * Serializable verification payload. Its fields are private constructor properties, so they are
 * not read directly but are written out by kotlinx.serialization.
 */
package com.bravirex.sdk_components.analytics.events.verification

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class VerificationAnalyticsEventData(
    private val requiredDocuments: List<String>,
    private val verificationState: JsonElement,
    private val verificationStep: JsonElement,
    private val requiredDocumentsCount: Int,
    private val biometryType: String
)
