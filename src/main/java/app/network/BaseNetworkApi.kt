package app.network

import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.api.request.CaptureType
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File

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
        // A null path throws here and is caught below, so it becomes an OTHER ApiError.
        val file = File(filePath!!)
        client.post<Unit>("verifications/$verificationId/inputs/${type.path}") {
            body = MultiPartFormDataContent(formData {
                // The capture type's path is sent both in the URL and as the inputType field.
                append("inputType", type.path)
                append("type", type.type)
                fields.forEach { (key, value) -> append(key, value) }
                // The media part goes last, after the caller's fields. It is read fully into
                // memory.
                append("media", file.readBytes(), Headers.build {
                    append(HttpHeaders.ContentDisposition, "filename=\"${file.name}\"")
                })
            })
        }
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        ApiResult.error(e)
    }
}
