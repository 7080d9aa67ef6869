/*
 * Serializable body pairing PhoneUploadData with an inputType string; both default to null.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal class PhoneUploadRequestBody(
    val data: PhoneUploadData? = null,
    val inputType: String? = null,
)
