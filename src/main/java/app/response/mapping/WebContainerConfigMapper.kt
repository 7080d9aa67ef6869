/*
 * Copies web container settings from socket responses into clean configs and resolves the order
 * label into a position.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig
import com.bravirex.sdk_components.common.models.socket.response.join_room.WebContainerConfigResponse

internal fun WebContainerConfigResponse.toWebContainerConfig(): WebContainerConfig =
    WebContainerConfig(
        inputID = this.inputID,
        iconURI = this.iconURI,
        retrievingURI = this.retrievingURI,
        translationURI = this.translationURI,
        order = this.order?.let {
            // A missing order label places the container AFTER.
            WebContainerConfig.Position.fromLabel(it)
        } ?: WebContainerConfig.Position.AFTER
    )


/**
 * Keeps the list's order and size, producing one config per response.
 */
internal fun List<WebContainerConfigResponse>.toWebContainerConfigs() =
    map { it.toWebContainerConfig() }
