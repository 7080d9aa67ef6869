/*
 * Decodes one input entry, nesting the data and error objects read from the keys "data" and
 * "error".
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id has no default, so decoding fails when its key is missing.
 */
@Serializable
internal data class InputResponse(
    val id: String,
    val status: Int? = null,
    val group: Int? = null,
    @SerialName("data")
    val inputData: InputDataResponse? = null,
    @SerialName("error")
    val errorResponse: ErrorResponse? = null,
)
