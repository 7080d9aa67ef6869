package app.core.storage

import app.network.result.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import kotlinx.serialization.json.JsonElement

/**
 * Reads the translations of a web step: a JSON object of language code to text.
 */
internal class ConfigStore(private val client: HttpClient) {

    /**
     * Any failure, including a body that is not JSON, becomes an ApiError.
     */
    suspend fun getTranslations(uri: String): ApiResult<JsonElement> = try {
        ApiResult.NetworkSuccess(client.get<JsonElement>(uri))
    } catch (e: Throwable) {
        ApiResult.error(e)
    }
}
