package sdk.internal.components.data.connection.remote.service

import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import io.ktor.client.HttpClient
import io.ktor.client.request.post

/**
 * Asks the server to check the device's connection (IP country, VPN) again; the result arrives
 * on the socket as the connection-data input.
 */
internal class DocumentDataSource(private val client: HttpClient) {

    suspend fun checkConnection(verificationId: String): ApiResult<Unit> = try {
        // The response body is ignored. Only whether the post completes without throwing matters.
        client.post<Unit>("verifications/$verificationId/inputs/${VerificationStepType.CONNECTION_DATA.value}")
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        // Any thrown failure becomes an ApiResult error instead of propagating.
        ApiResult.error(e)
    }
}
