/*
 * Pairs a connection data type with optional error details, null unless given.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import com.bravirex.sdk_components.common.models.clean.ConnectionDataType

data class VerificationError(
    val type: ConnectionDataType,
    val details: ErrorDetails? = null,
)
