/*
 * Sends the email step of a verification to the backend through Ktor and reports the outcome as an
 * ApiResult instead of throwing. Both methods POST to the same path under the given verification,
 * keyed by the email verification step value. submitEmail sends the address with the current
 * language. verifyEmail also sends the code the user received. Apart from the injected HttpClient,
 * the class keeps no state, so the calls can come in any order.
 */
package app.email.remote

import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.feature_data.email.data.remote.model.EmailUploadData
import com.bravirex.sdk_components.feature_data.email.data.remote.model.EmailUploadRequestBody

import app.locale.LocaleManager
import app.network.result.ApiResult
import app.network.result.ErrorCode

import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

internal class EmailProcessApi(private val httpClient: HttpClient) {

    suspend fun submitEmail(
        verificationId: String,
        email: String,
    ): ApiResult<Unit> = try {
        // The same key goes into both the URL and the body, so the two always name the same step.
        val inputKey = VerificationStepType.EMAIL_VERIFICATION.value
        httpClient.post<Unit>("verifications/$verificationId/inputs/$inputKey") {
            contentType(ContentType.Application.Json)
            // The language code is read from LocaleManager on each call, so every request carries
            // the locale in force at that moment.
            body = EmailUploadRequestBody(EmailUploadData(email, LocaleManager.language.code), inputKey)
        }
        // The response body is discarded, and reaching this line without an exception is what
        // counts as success.
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        // HTTP errors keep their status code and message. An unknown host gets its own code.
        // A cancelled caller stays cancelled. Anything else becomes OTHER.
        when (e) {
            is CancellationException -> throw e
            is ResponseException -> ApiResult.ApiError(ErrorCode.fromStatusCode(e.response.status.value), e.message)
            is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
            else -> ApiResult.ApiError(ErrorCode.OTHER)
        }
    }

    /**
     * This method hits the same endpoint as submitEmail, and the two calls differ only in the
     * payload, which here also carries verificationCode.
     */
    suspend fun verifyEmail(
        verificationId: String,
        email: String,
        verificationCode: String,
    ): ApiResult<Unit> = try {
        val inputKey = VerificationStepType.EMAIL_VERIFICATION.value
        httpClient.post<Unit>("verifications/$verificationId/inputs/$inputKey") {
            contentType(ContentType.Application.Json)
            body = EmailUploadRequestBody(
                EmailUploadData(
                    email,
                    LocaleManager.language.code,
                    verificationCode
                ), inputKey
            )
        }
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        // The mapping matches submitEmail's, and rethrowing cancellation keeps a cancelled
        // coroutine from being reported as an API error.
        when (e) {
            is CancellationException -> throw e
            is ResponseException -> ApiResult.ApiError(ErrorCode.fromStatusCode(e.response.status.value), e.message)
            is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
            else -> ApiResult.ApiError(ErrorCode.OTHER)
        }
    }
}
