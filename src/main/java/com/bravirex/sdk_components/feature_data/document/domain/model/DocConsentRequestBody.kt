/*
 * Outer serializable request body; its mutable data field stays null until it is assigned.
 */
package com.bravirex.sdk_components.feature_data.document.domain.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DocConsentRequestBody(
    var data: Data? = null
)
