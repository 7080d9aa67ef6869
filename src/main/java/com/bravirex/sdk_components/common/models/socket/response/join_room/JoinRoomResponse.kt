/*
 * Decodes the join-room reply. The inputs key may be missing, but the flow and webContainerConfig
 * keys are required, so decoding fails without them.
 */
package com.bravirex.sdk_components.common.models.socket.response.join_room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class JoinRoomResponse(
    val inputs: List<InputResponse>? = null,
    @SerialName("flow")
    val verificationFlowResponse: VerificationFlowResponse,
    @SerialName("webContainerConfig")
    val webContainerConfigs: List<WebContainerConfigResponse>,
    @SerialName("sdkConfig")
    val sdkConfigResponse: SdkConfigResponse?
)
