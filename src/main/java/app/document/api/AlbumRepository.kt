/*
 * Posts the additional-consent body as JSON. Any thrown error, HTTP or otherwise, is turned into
 * an ApiError by ApiResult.error instead of propagating.
 */
package app.document.api

import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.feature_data.document.domain.model.DocConsentRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Additional consent API: posts the signed consents to the verification's consent input.
 */
internal class AlbumRepository(private val client: HttpClient) {

    suspend fun uploadConsent(verificationId: String, body: DocConsentRequestBody): ApiResult<Unit> = try {
        // The path segment is the step type's value, following the same
        // verifications/{id}/inputs/{input} form as the other inputs.
        client.post<Unit>("verifications/$verificationId/inputs/${VerificationStepType.ADDITIONAL_CONSENT.value}") {
            contentType(ContentType.Application.Json)
            this.body = body
        }
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        ApiResult.error(e)
    }
}
