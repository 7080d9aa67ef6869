/*
 * Uploads a captured document page as a multipart form and builds the form fields that describe
 * it. The custom document upload reuses the same field builder.
 */
package app.document.api

import app.network.BaseNetworkApi
import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.api.request.CaptureType
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import io.ktor.client.HttpClient

/**
 * Document photo upload API
 */
internal class AlbumRemoteSource(client: HttpClient) : BaseNetworkApi(client) {

    /**
     * Uploads one captured page with the document's type, country, region, page side and group.
     */
    suspend fun uploadDocument(verificationId: String, step: DocPageStep<*>): ApiResult<Unit> =
        uploadMedia(verificationId, CaptureType.DOCUMENT, step.filePath, step.toFields())
}

/**
 * Optional values are added only when non-null. The document's own fields go in last, so a key
 * among them replaces one added above; for example, a fields entry "group" would override the
 * group number.
 */
internal fun DocPageStep<*>.toFields(): Map<String, String> {
    val document: Document = docPage.document
    return buildMap {
        put("documentType", document.id)
        put("page", if (docPage.isFirstPage) "front" else "back")
        put("group", group.toString())
        document.country?.let { put("country", it.code) }
        document.region?.let { put("region", it) }
        document.displayName?.let { put("metadata", it) }
        document.fields?.let { putAll(it) }
    }
}
