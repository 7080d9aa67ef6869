/*
 * Carries optional text plus a list of Consent records; either stays null when absent from the
 * JSON.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateVerificationInputDataResponse(
    val text: String? = null,
    @SerialName("consents") val consents: List<Consent>? = null
)
