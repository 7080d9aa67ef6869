/*
 * Holds a merchant id read from "_id" and a business name, and decoding requires both fields.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IdTokenResponse(
    @SerialName("_id") val merchantId: String,
    @SerialName("businessName") val businessName: String
)
