/*
 * Result payload carrying only an optional input id, null when omitted.
 */
package com.bravirex.sdk_components.common.models.clean.verification

data class VerificationDataResult(
    val inputId: String? = null,
)
