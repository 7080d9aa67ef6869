/*
 * Pairs a required front hint image with an optional back one, which decodes to null when absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomDocumentImagesResponse(
    @SerialName("front")
    val front: CustomDocumentHintImage,
    @SerialName("back")
    val back: CustomDocumentHintImage? = null,
)
