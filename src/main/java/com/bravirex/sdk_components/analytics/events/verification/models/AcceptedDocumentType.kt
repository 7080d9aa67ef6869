/*
 * Serializable wrapper around one accepted document type id, nested in DocumentVerificationData.
 */
package com.bravirex.sdk_components.analytics.events.verification.models

import kotlinx.serialization.Serializable

@Serializable
class AcceptedDocumentType(
    private val id: String
)
