/*
 * Serializable body with flow and identity ids and any JSON metadata kept as an untyped
 * JsonElement; all default to null.
 */
package com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.request

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class CreateVerificationRequestBody(
    val flowId: String? = null,
    val identityId: String? = null,
    val metadata: JsonElement? = null
)
