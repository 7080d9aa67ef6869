/*
 * Carries SDK settings from the join-room reply; privacyPolicyUri is null when absent.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.Serializable

@Serializable
data class SdkConfigResponse(
    val privacyPolicyUri: String? = null
)
