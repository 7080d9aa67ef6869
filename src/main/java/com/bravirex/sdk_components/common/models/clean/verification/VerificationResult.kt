/*
 * Generic result of optional data plus an error that must be passed, even null.
 */
package com.bravirex.sdk_components.common.models.clean.verification

data class VerificationResult<T>(
    val data: T? = null,
    val error: VerificationError?
)
