/*
 * Closed set of error detail variants, so a when over ErrorDetails needs no else branch.
 */
package com.bravirex.sdk_components.common.models.clean.verification

sealed class ErrorDetails {
    data class VoiceLivenessErrorDetails(
        val text: String? = null
    ) : ErrorDetails()

    data class RestrictionErrorDetails(
        val optional: Boolean = false,
        val triesCount: Int = 0,
    ) : ErrorDetails()
}
