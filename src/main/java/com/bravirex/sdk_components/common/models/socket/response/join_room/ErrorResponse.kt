/*
 * Decodes an error object where each field is null when its key is absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Reads optional from the key "boolean"; details stays undecoded JSON.
 */
@Serializable
internal data class ErrorResponse(
    val code: String? = null,
    val severity: String? = null,
    @SerialName("boolean")
    val optional: Boolean? = null,
    @SerialName("details")
    val detail: JsonElement? = null,
)
