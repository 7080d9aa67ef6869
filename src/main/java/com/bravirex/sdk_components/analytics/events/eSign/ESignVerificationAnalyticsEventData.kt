/*
 * Holds the serializable payload of the "esign" event; the upload state arrives already as a JSON
 * element, so it is written out as that tree.
 */
package com.bravirex.sdk_components.analytics.events.eSign

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class ESignVerificationAnalyticsEventData(
    private val uploadState: JsonElement,
    private val documentsToSignCount: Int,
    private val message: String?
)
