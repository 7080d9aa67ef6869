/*
 * Holds one decoded country entry, where a missing or null "country" key becomes null.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AllowedRegionsCountryResponse(
    @SerialName("country")
    val country: String? = null,
)
