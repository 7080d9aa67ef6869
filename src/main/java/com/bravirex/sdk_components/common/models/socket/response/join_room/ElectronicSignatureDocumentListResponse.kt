/*
 * Deserializes one signature document entry: an id paired with its required original-document
 * object.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
internal data class ElectronicSignatureDocumentListResponse(
    val id: String,
    val originalDocument: ElectronicSignatureOriginalDocumentResponse,
)
