/*
 * Error with a required code, a required optional flag and a nullable detail.
 */
package com.bravirex.sdk_components.common.models.clean.verification

data class VerificationResultError(
    val code: String,
    val optional: Boolean,
    val verificationErrorDetail: VerificationErrorDetail?,
)
