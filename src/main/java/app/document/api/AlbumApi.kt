/*
 * Uploads a custom document page through the shared multipart upload as the CUSTOM_DOCUMENT
 * capture type. It carries the same form fields that toFields builds for a regular document page.
 */
package app.document.api

import app.network.BaseNetworkApi
import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.api.request.CaptureType
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import io.ktor.client.HttpClient

/**
 * Custom document photo upload API
 */
internal class AlbumApi(client: HttpClient) : BaseNetworkApi(client) {

    suspend fun uploadCustomDocument(verificationId: String, step: DocPageStep<CustomDoc>): ApiResult<Unit> =
        uploadMedia(verificationId, CaptureType.CUSTOM_DOCUMENT, step.filePath, step.toFields())
}
