/*
 * Serializable request body with two optional fields, each defaulting to null.
 */
package com.bravirex.sdk_components.common.models.api.request

import kotlinx.serialization.Serializable

@Serializable
internal data class SkipDocRequestBody(
    val documentType: String? = null,
    val group: Int? = null
)
