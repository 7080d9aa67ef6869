/*
 * Holds a verification flow decoded with kotlinx.serialization. The nested pattern, signature and
 * IP validation objects are decoded by their own serializable types, while customDocumentConfig
 * stays an untyped JsonObject. verificationSteps is read as a list of string lists.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON decodes to null
 * rather than failing. The JSON key _id fills id.
 */
@Serializable
internal data class VerificationFlowResponse(
    @SerialName("_id")
    val id: String? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("verificationSteps")
    val verificationSteps: List<List<String>>? = null,
    @SerialName("verificationPatterns")
    val verificationPatternsResponse: VerificationPatternsResponse? = null,
    @SerialName("electronicSignature")
    val electronicSignatureResponse: ElectronicSignatureResponse? = null,
    val customDocumentConfig: JsonObject? = null,
    val denyUploadsFromMobileGallery: Boolean? = null,
    val supportedCountries: List<String>? = null,
    val pinnedCountries: List<String>? = null,
    val logoUrl: String? = null,
    @SerialName("ipValidation")
    val ipValidationResponse: IpValidationResponse? = null
)
