/*
 * Holds a nullable text with no default, so callers pass it explicitly.
 */
package com.bravirex.sdk_components.common.models.clean.verification

data class VerificationErrorDetail(
    val text: String?,
)
