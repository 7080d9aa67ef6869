/*
 * Serializable country entry, where the JSON key documentSubtypesWithTranslates fills
 * documentSubtypes, which stays null when the key is absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.countries

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CountryResponse(

    val code: String,
    val name: String,
    val dialingCode: Int,
    val unsupported: Boolean,
    @SerialName("documentSubtypesWithTranslates")
    val documentSubtypes: List<DocumentSubtypeResponse>? = null,
)
