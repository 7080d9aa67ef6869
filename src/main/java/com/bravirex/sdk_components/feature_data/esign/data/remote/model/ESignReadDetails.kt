/*
 * Serializable record of one document's identifier and read time, both unvalidated optional
 * strings.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
class ESignReadDetails(
    private val documentId: String? = null,
    private val readAt: String? = null
)
