package voice.liveness.api

import com.bravirex.sdk_components.common.models.api.request.CaptureType
import io.ktor.client.HttpClient
import app.network.BaseNetworkApi

/**
 * Voice liveness upload API
 */

internal class PlaylistRemoteSource(client: HttpClient) : BaseNetworkApi(client) {

    /**
     * Uploads the file at path for the verification as a VOICE_LIVENESS capture.
     */
    suspend fun uploadVoice(verificationId: String, path: String) =
        uploadMedia(verificationId, CaptureType.VOICE_LIVENESS, path)
}
