/*
 * Serializable payload of the documentUpload event, with uploadState carried as prebuilt JSON and
 * nullable document fields defaulting to null so it can be built without document details.
 */
package com.bravirex.sdk_components.analytics.events.document

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class DocumentVerificationEventDescription(
    private val uploadState: JsonElement,
    private val group: Int,
    private val documentType: String? = null,
    private val documentName: String? = null,
    private val pages: Int? = null,
    private val country: DocumentCountryAnalyticsData? = null,
    private val region: String? = null,
    private val pageId: String? = null,
    private val documentSubtype: String? = null,
)
