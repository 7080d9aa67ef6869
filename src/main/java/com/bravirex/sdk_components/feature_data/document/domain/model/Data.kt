/*
 * Serializable wrapper that holds the consent entries sent inside a request body.
 */
package com.bravirex.sdk_components.feature_data.document.domain.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Data(
    val consents: List<DocConsents>,
)
