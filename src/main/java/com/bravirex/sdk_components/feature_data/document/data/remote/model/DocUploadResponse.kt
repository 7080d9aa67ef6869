/*
 * Document upload response read with kotlinx.serialization. The JSON key "inputId" fills inputID,
 * and documentSubtype is null when the key is absent.
 */
package com.bravirex.sdk_components.feature_data.document.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DocUploadResponse(
    @SerialName("inputId")
    val inputID: String,
    val documentType: String,
    val isBackPageOptional: Boolean,
    val documentSubtype: String? = null
)
