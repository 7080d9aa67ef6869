/*
 * Models verification pattern settings decoded with kotlinx.serialization, mapping hyphenated JSON
 * keys onto Kotlin property names.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so decoding fails if any of the five keys is missing
 * or null.
 */
@Serializable
data class VerificationPatternsResponse(
    @SerialName("electronic-signature-document-validation")
    val electronicSignatureDocumentValidation: Boolean,
    val biometrics: String,
    @SerialName("phone-ownership-validation")
    val phoneOwnershipValidation: String,
    @SerialName("email-ownership-validation")
    val emailOwnershipValidation: String,
    @SerialName("credit-brazilian-serasa-validation")
    val brazilCreditCheck: Boolean
)
