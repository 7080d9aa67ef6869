/*
 * Decodes the top-level response: an id and a nested CreateVerificationInputDataResponse read from
 * the JSON key "data".
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateVerificationInputResponse(
    val id: String? = null,
    @SerialName("data") val createVerificationInputDataResponse: CreateVerificationInputDataResponse? = null
)
