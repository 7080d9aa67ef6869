/*
 * Wraps one required publicUrl string, so decoding fails if the key is absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomDocumentHintImage(
    @SerialName("publicUrl")
    val publicUrl: String,
)
