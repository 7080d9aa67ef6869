package video.liveness.api

import com.bravirex.sdk_components.common.models.api.request.CaptureType
import io.ktor.client.HttpClient
import network.BaseNetworkApi

/**
 * Video liveness upload API
 */

internal class GenreRemoteSource(client: HttpClient) : BaseNetworkApi(client) {

    /**
     * Uploads the file at path as a VIDEO_LIVENESS capture under the given name.
     */
    suspend fun uploadVideo(path: String, name: String) =
        uploadMedia(path, CaptureType.VIDEO_LIVENESS, name)
}
