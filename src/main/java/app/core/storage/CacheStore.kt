package app.core.storage

import app.network.result.ApiResult
import app.network.result.ErrorCode
import com.bravirex.sdk_components.common.models.api.request.SkipDocRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.UnknownHostException

/**
 * Skips an optional input of a verification (phone, email, a document of a group). The result of
 * the skip arrives on the socket like any other input's.
 */
internal class CacheStore(private val client: HttpClient) {

    suspend fun skip(
        verificationId: String,
        inputType: String,
        body: SkipDocRequestBody = SkipDocRequestBody(),
    ): ApiResult<Unit> = try {
        client.post<Unit>("verifications/$verificationId/inputs/$inputType/skip") {
            contentType(ContentType.Application.Json)
            this.body = body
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
