/*
 * Serializable request body that nests the email payload alongside an optional input type string.
 */
package com.bravirex.sdk_components.feature_data.email.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
class EmailUploadRequestBody(
    private val data: EmailUploadData? = null,
    private val inputType: String? = null
)
