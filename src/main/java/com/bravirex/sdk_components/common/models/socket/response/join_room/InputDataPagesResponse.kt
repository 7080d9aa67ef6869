/*
 * Decodes a pages object whose only field, front, is null when absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
internal data class InputDataPagesResponse(
    val front: Boolean? = null,
)
