/*
 * Holds one verification result decoded by kotlinx.serialization; every field defaults to null, so
 * missing JSON keys decode without error, and the keys "data" and "error" fill the renamed
 * properties.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class VerificationResultResponse(
    val id: String? = null,
    val optional: Boolean? = null,
    val group: Int? = null,
    @SerialName("data")
    val verificationData: VerificationDataResponse? = null,
    @SerialName("error")
    val errorResponse: ErrorResponse? = null
)
