/*
 * Holds one consent record decoded from JSON; every field defaults to null, so absent keys still
 * decode.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Consent(
    val country: String? = null,
    val documents: List<String>? = null,
    val isConsentSigned: Boolean? = null,
    val stepId: String? = null,
    val signedAt: String? = null
)
