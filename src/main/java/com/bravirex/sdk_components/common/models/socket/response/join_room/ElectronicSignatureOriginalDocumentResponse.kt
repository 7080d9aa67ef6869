/*
 * Holds the document's public URL; null when the JSON omits it.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
internal data class ElectronicSignatureOriginalDocumentResponse(
    val publicUrl: String? = null,
)
