/*
 * Sends phone-verification input to a verification endpoint through a Ktor HttpClient and turns
 * the outcome into an ApiResult. Both methods post to the same path, built from the verification
 * id and the PHONE_VERIFICATION step value. Each sends a JSON body with the phone number, the
 * country code and dialing code, and the current app language. The second method also includes the
 * confirmation code. Failures are caught rather than thrown, and the client is the only state the
 * methods share.
 */
package app.phone.remote

import app.locale.LocaleManager
import app.network.result.ApiResult
import app.network.result.ErrorCode
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.model.PhoneUploadData
import com.bravirex.sdk_components.feature_data.phonevalidation.data.remote.model.PhoneUploadRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.UnknownHostException

internal class TrackRemoteSource(private val client: HttpClient) {

    suspend fun sendSms(
        verificationId: String,
        phoneNumber: String,
        country: Country,
    ): ApiResult<Unit> {
        val step = VerificationStepType.PHONE_VERIFICATION
        return runCatching {
            // The path is relative, so the host it reaches comes from how the client is
            // configured.
            client.post<Unit>("verifications/${verificationId}/inputs/${step.value}") {
                contentType(ContentType.Application.Json)
                // PhoneUploadData gets no confirmation code here, which marks this as the request
                // that asks for the SMS to be sent.
                body = PhoneUploadRequestBody(
                    data = PhoneUploadData(phoneNumber, country.code, country.dialingCode, LocaleManager.language.code),
                    inputType = step.value
                )
            }
        }.mapCatching { ApiResult.NetworkSuccess(it) }
            .getOrElse { error ->
                // Failures are mapped to API errors by their kind
                when (error) {
                    is ResponseException -> ApiResult.ApiError(ErrorCode.fromStatusCode(error.response.status.value), error.message)
                    is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
                    else -> ApiResult.ApiError(ErrorCode.OTHER)
                }
            }
    }

    /**
     * Repeats the sendSms request with the same path, step and body shape, adding the user's
     * confirmation code as the fifth PhoneUploadData argument.
     */
    suspend fun processVerification(
        verificationId: String,
        phoneNumber: String,
        country: Country,
        confirmationCode: String,
    ): ApiResult<Unit> {
        val step = VerificationStepType.PHONE_VERIFICATION
        // Any throwable from the post reaches getOrElse. ResponseException keeps its HTTP status
        // as an ErrorCode along with its message, UnknownHostException becomes UNKNOWN_HOST_ERROR,
        // and everything else becomes OTHER.
        return runCatching {
            client.post<Unit>("verifications/${verificationId}/inputs/${step.value}") {
                contentType(ContentType.Application.Json)
                body = PhoneUploadRequestBody(
                    data = PhoneUploadData(phoneNumber, country.code, country.dialingCode, LocaleManager.language.code, confirmationCode),
                    inputType = step.value
                )
            }
        }.mapCatching { ApiResult.NetworkSuccess(it) }
            .getOrElse { error ->
                // Failures are mapped to API errors by their kind
                when (error) {
                    is ResponseException -> ApiResult.ApiError(ErrorCode.fromStatusCode(error.response.status.value), error.message)
                    is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
                    else -> ApiResult.ApiError(ErrorCode.OTHER)
                }
            }
    }
}
