/*
 * Optional error text and attemptsLeft count; either is null if omitted.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
internal data class ErrorDetailsResponse(
    val text: String? = null,
    val attemptsLeft: Int? = null,
)
