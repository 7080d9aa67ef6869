/*
 * Copies the privacy policy URI from the socket SDK config response into the clean SdkConfig
 * model.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.socket.response.join_room.SdkConfigResponse

internal fun SdkConfigResponse.toSdkConfig(): SdkConfig = SdkConfig(
    privacyPolicyUri = privacyPolicyUri,
)
