package voice.liveness.api

import com.bravirex.sdk_components.common.models.api.request.CaptureType
import io.ktor.client.HttpClient
import network.BaseNetworkApi

/**
 * Voice liveness upload API
 */

internal class PlaylistRemoteSource(client: HttpClient) : BaseNetworkApi(client) {

    /**
     * Uploads the file at path as a VOICE_LIVENESS capture under the given name.
     */
    suspend fun uploadVoice(path: String, name: String) =
        uploadMedia(path, CaptureType.VOICE_LIVENESS, name)
}
