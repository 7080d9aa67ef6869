/*
 * Uploads a selfie through the inherited uploadMedia, tagged CaptureType.SELFIE. Both nullable
 * arguments are passed on unchanged.
 */
package app.selfie.api

import app.network.BaseNetworkApi
import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.api.request.CaptureType
import io.ktor.client.HttpClient

internal class SelfieUploadApi(
    client: HttpClient,
) : BaseNetworkApi(client) {

    suspend fun uploadSelfie(verificationId: String?, selfie: String?): ApiResult<Unit> =
        uploadMedia(verificationId, CaptureType.SELFIE, selfie)
}
