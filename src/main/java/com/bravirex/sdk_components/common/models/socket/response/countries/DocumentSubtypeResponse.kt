/*
 * Serializable ID and title pair for one document subtype.
 */
package com.bravirex.sdk_components.common.models.socket.response.countries

import kotlinx.serialization.Serializable

@Serializable
internal data class DocumentSubtypeResponse(
    val id: String,
    val title: String,
)
