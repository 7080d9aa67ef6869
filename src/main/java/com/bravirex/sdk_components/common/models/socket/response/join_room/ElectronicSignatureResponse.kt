/*
 * Top-level signature payload; the JSON key "templates" maps to templates object, which is null
 * when missing.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ElectronicSignatureResponse(
    @SerialName("templates")
    val electronicSignatureTemplatesResponse: ElectronicSignatureTemplatesResponse? = null,
)
