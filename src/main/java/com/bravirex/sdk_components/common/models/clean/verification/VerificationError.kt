package com.bravirex.sdk_components.common.models.clean.verification

import com.bravirex.sdk_components.common.models.clean.MediaVerificationError

/**
 * type is required; details stays null when no extra error data applies.
 */
data class VerificationError(
    val type: MediaVerificationError,
    val details: ErrorDetails? = null,
)
