/*
 * Decodes a custom document description whose JSON keys differ from several property names.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property lacks a default, so any missing key fails decoding; "type" fills id and "example"
 * fills hintImages.
 */
@Serializable
data class CustomDocumentResponse(
    @SerialName("isSkippable")
    val skippable: Boolean,
    @SerialName("example")
    val hintImages: CustomDocumentImagesResponse,
    @SerialName("pages")
    val pages: Int,
    @SerialName("isSingleFile")
    val singleFile: Boolean,
    @SerialName("name")
    val name: String,
    @SerialName("description")
    val description: String,
    @SerialName("type")
    val id: String,
)
