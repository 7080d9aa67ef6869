/*
 * Serializable holder for phone number, country and dialing codes, locale and confirmation code;
 * each field defaults to null.
 */
package com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
internal class PhoneUploadData(
    val phoneNumber: String? = null,
    val countryCode: String? = null,
    val dialingCode: Int? = null,
    val locale: String? = null,
    val confirmationCode: String? = null
)
