package video.liveness.api

import com.bravirex.sdk_components.common.models.api.request.CaptureType
import io.ktor.client.HttpClient
import app.network.BaseNetworkApi

/**
 * Video liveness upload API
 */

internal class GenreRemoteSource(client: HttpClient) : BaseNetworkApi(client) {

    /**
     * Uploads the file at path for the verification as a VIDEO_LIVENESS capture.
     */
    suspend fun uploadVideo(verificationId: String, path: String) =
        uploadMedia(verificationId, CaptureType.VIDEO_LIVENESS, path)
}
