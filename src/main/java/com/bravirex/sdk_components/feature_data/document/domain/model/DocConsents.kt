package com.bravirex.sdk_components.feature_data.document.domain.model

import kotlinx.serialization.Serializable

// this will be serialized in the body and sent to the server
@Serializable
internal data class DocConsents(
    val stepId: String,
    val isConsentSigned: Boolean,
    val signedAt: String,
    val selectedCountry: String,
    val documents: List<String>
)
