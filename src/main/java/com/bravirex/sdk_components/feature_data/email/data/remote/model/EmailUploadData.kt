/*
 * Serializable email payload of three optional strings; its private properties are read only
 * through serialization.
 */
package com.bravirex.sdk_components.feature_data.email.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
class EmailUploadData(
    private val emailAddress: String? = null,
    private val locale: String? = null,
    private val confirmationCode: String? = null
)
