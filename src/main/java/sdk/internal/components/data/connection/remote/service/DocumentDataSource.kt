package sdk.internal.components.data.connection.remote.service

import app.network.result.ApiResult
import app.network.result.ErrorCode
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import java.net.UnknownHostException

/**
 * Asks the server to check the device's connection (IP country, VPN) again; the result arrives
 * on the socket as the connection-data input.
 */
internal class DocumentDataSource(private val client: HttpClient) {

    suspend fun checkConnection(verificationId: String): ApiResult<Unit> = try {
        client.post<Unit>("verifications/$verificationId/inputs/${VerificationStepType.CONNECTION_DATA.value}")
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        when (e) {
            is ResponseException -> ApiResult.ApiError(ErrorCode.fromStatusCode(e.response.status.value), e.message)
            is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
            else -> ApiResult.ApiError(ErrorCode.OTHER)
        }
    }
}
