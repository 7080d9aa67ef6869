/*
 * Serializable request body that nests the optional signature payload under its data property.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
class ESignUploadRequestBody(
    private val data: ESignData? = null
)
