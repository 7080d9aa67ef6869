package app.core.storage

import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.api.request.SkipDocRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Skips an optional input of a verification (phone, email, a document of a group). The result of
 * the skip arrives on the socket like any other input's.
 */
internal class CacheStore(private val client: HttpClient) {

    /**
     * The body defaults to an empty one for phone or email. A document skip passes its id and
     * group.
     */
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
        ApiResult.error(e)
    }
}
