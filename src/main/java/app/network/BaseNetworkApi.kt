package app.network

import app.network.result.ApiResult
import app.network.result.ErrorCode
import com.bravirex.sdk_components.common.models.api.request.CaptureType
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File
import java.net.UnknownHostException

/**
 * Media uploads: the file goes as a multipart form to the input of its capture type, like the
 * other inputs in `verifications/{id}/inputs/{input}`. Extra form fields are added by callers.
 */
internal open class BaseNetworkApi(protected val client: HttpClient) {

    suspend fun uploadMedia(
        verificationId: String?,
        type: CaptureType,
        filePath: String?,
        fields: Map<String, String> = emptyMap(),
    ): ApiResult<Unit> = try {
        val file = File(filePath!!)
        client.post<Unit>("verifications/$verificationId/inputs/${type.path}") {
            body = MultiPartFormDataContent(formData {
                append("inputType", type.path)
                append("type", type.type)
                fields.forEach { (key, value) -> append(key, value) }
                append("media", file.readBytes(), Headers.build {
                    append(HttpHeaders.ContentDisposition, "filename=\"${file.name}\"")
                })
            })
        }
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        when (e) {
            is ResponseException -> ApiResult.ApiError(ErrorCode.fromStatusCode(e.response.status.value), e.message)
            is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
            else -> ApiResult.ApiError(ErrorCode.OTHER)
        }
    }
}
