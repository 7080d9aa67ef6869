package app.document.api

import app.network.result.ApiResult
import app.network.result.ErrorCode
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.feature_data.document.domain.model.DocConsentRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.UnknownHostException

/**
 * Additional consent API: posts the signed consents to the verification's consent input.
 */
internal class AlbumRepository(private val client: HttpClient) {

    suspend fun uploadConsent(verificationId: String, body: DocConsentRequestBody): ApiResult<Unit> = try {
        client.post<Unit>("verifications/$verificationId/inputs/${VerificationStepType.ADDITIONAL_CONSENT.value}") {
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
