package app.core.storage

import app.network.result.ApiResult
import app.network.result.ErrorCode
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.get
import kotlinx.serialization.json.JsonElement
import java.net.UnknownHostException

/**
 * Reads the translations of a web step: a JSON object of language code to text.
 */
internal class ConfigStore(private val client: HttpClient) {

    suspend fun getTranslations(uri: String): ApiResult<JsonElement> = try {
        ApiResult.NetworkSuccess(client.get<JsonElement>(uri))
    } catch (e: Throwable) {
        when (e) {
            is ResponseException -> ApiResult.ApiError(ErrorCode.fromStatusCode(e.response.status.value), e.message)
            is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
            else -> ApiResult.ApiError(ErrorCode.OTHER)
        }
    }
}
