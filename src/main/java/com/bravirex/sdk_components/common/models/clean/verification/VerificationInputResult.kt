package com.bravirex.sdk_components.common.models.clean.verification

/**
 * groupIdx defaults to 0 rather than null, unlike every other field here.
 */
data class VerificationInputResult(
    val id: String? = null,
    val groupIdx: Int? = 0,
    val text: String? = null,
    val optional: Boolean? = null,
    val verificationDataResult: VerificationDataResult? = null,
    val verificationResultError: VerificationResultError? = null
)
