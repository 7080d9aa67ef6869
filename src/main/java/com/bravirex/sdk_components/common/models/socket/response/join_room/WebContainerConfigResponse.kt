/*
 * Decodes a web container configuration from a socket join-room response, mapping JSON keys such
 * as "iconUri" onto the upper-case URI and ID property names.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The four URI and input fields have no defaults, so decoding fails when any of their keys is
 * missing, while order may be absent and becomes null.
 */
@Serializable
data class WebContainerConfigResponse(
    @SerialName("inputId")
    val inputID: String,
    @SerialName("iconUri")
    val iconURI: String,
    @SerialName("retrievingUri")
    val retrievingURI: String,
    @SerialName("translationUri")
    val translationURI: String,
    val order: String? = null
)
