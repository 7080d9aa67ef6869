/*
 * Carries an "order" string list and documents read from the JSON key "list"; both are required.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ElectronicSignatureTemplatesResponse(
    val order: List<String>,
    @SerialName("list")
    val documents: List<ElectronicSignatureDocumentListResponse>,
)
