/*
 * Serializable record of a named document, its integer group, and the list of accepted document
 * types.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import kotlinx.serialization.Serializable

@Serializable
class DocumentVerificationData(
    private val name: String,
    private val group: Int,
    private val acceptedDocumentTypes: List<AcceptedDocumentType>
)
