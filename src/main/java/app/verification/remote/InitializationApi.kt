/*
 * Sends two POST requests through the caller's Ktor client: one trades an application key for an
 * authorization token using a form body, the other creates a verification with a JSON body. Each
 * wraps a decoded response in NetworkSuccess and routes any thrown failure through
 * createErrorResult, which rethrows cancellation and maps the rest to ApiError codes. The Json
 * instance is used only to turn proxy metadata into a JSON element. The class keeps no state
 * between calls.
 */
package app.verification.remote

import android.util.Base64

import app.network.result.ApiResult
import app.network.result.ErrorCode

import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.request.CreateVerificationRequestBody
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.CreateVerificationResponse
import com.bravirex.sdk_components.feature_data.prefetch.data.remote.model.response.NewAuthorizationTokenResponse

import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.http.contentType

import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException

import kotlinx.serialization.json.Json

/**
 * Every request returns an ApiResult and throws only when the caller is cancelled, using the
 * caller's HttpClient and Json.
 */
internal class InitializationApi(
    private val client: HttpClient,
    private val jsonBuilder: Json,
) {

    /**
     * A null flowId leaves the flow_id field out of the form.
     */
    suspend fun createAuthToken(
        applicationKey: String,
        flowId: String?
    ): ApiResult<NewAuthorizationTokenResponse> =
        try {
            // The declared type picks the class the client decodes the response into, so a body
            // that fails to decode is also caught below and becomes an error result.
            val response: NewAuthorizationTokenResponse =
                client.post {
                    // For key abc the Authorization header below becomes Basic YWJjOg==, the key
                    // plus a colon encoded without line wraps.
                    url.path("oauth/token")

                    // Basic credentials are the application key followed by an empty secret
                    header(
                        HttpHeaders.Authorization,
                        "Basic " + Base64.encodeToString(
                            String.format("%s:", applicationKey).toByteArray(),
                            Base64.NO_WRAP
                        )
                    )

                    // FormDataContent sends these fields URL-encoded as
                    // application/x-www-form-urlencoded.
                    body = FormDataContent(Parameters.build {
                        append("grant_type", "application_key")
                        append("application_key", applicationKey)
                        append("scope", "openid verification_flow")
                        // The flow_id field is appended only when a flow id is present.
                        flowId?.let { append("flow_id", it) }
                    })
                }

            ApiResult.NetworkSuccess(response)
        } catch (t: Throwable) {
            // Any Throwable but a cancellation becomes an error result instead of propagating, so
            // callers must check the ApiResult rather than catch.
            createErrorResult(t)
        }

    suspend fun createVerification(
        authToken: String,
        flowId: String?,
        identityId: String?,
        proxy: MetadataProxy?
    ): ApiResult<CreateVerificationResponse> =
        try {
            val response: CreateVerificationResponse =
                client.post {
                    url.path("verifications")

                    // The token is placed after the Basic scheme exactly as given, without
                    // encoding it here.
                    header(
                        HttpHeaders.Authorization,
                        "Basic $authToken"
                    )

                    // Marking the body as JSON lets the client's serializer encode the request
                    // object below.
                    contentType(ContentType.Application.Json)
                    // The proxy's json value is converted to a string and parsed again into a JSON
                    // element, and a missing proxy or json gives null metadata.
                    body = CreateVerificationRequestBody(
                        flowId = flowId,
                        identityId = identityId,
                        metadata = proxy?.json?.let { jsonBuilder.parseToJsonElement(it.toString()) }
                    )
                }

            ApiResult.NetworkSuccess(response)
        } catch (t: Throwable) {
            // Failures here map the same way as in createAuthToken, so cancellation still
            // propagates.
            createErrorResult(t)
        }

    // Maps a failed request to an error result by the kind of failure
    private fun <T> createErrorResult(t: Throwable): ApiResult<T> =
        when (t) {
            is CancellationException -> throw t
            is ResponseException -> ApiResult.ApiError(
                ErrorCode.fromStatusCode(t.response.status.value),
                t.message
            )
            is UnknownHostException -> ApiResult.ApiError(ErrorCode.UNKNOWN_HOST_ERROR)
            else -> ApiResult.ApiError(ErrorCode.OTHER)
        }
}
