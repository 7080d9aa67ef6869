/*
 * Fetches a document to sign as raw bytes and posts the signature body as JSON to the
 * verification's E_SIGN input.
 */
package app.esign.api

import app.network.result.ApiResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.feature_data.esign.data.remote.model.ESignUploadRequestBody
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * E-signature API: fetches a document to sign and posts the signature.
 */
internal class FolderRemoteSource(private val client: HttpClient) {

    /**
     * Catches nothing, so a failed request throws to the caller; EsignDataSource.downloadDocument
     * turns that into null.
     */
    suspend fun downloadDocument(url: String): ByteArray = client.get(url)

    suspend fun uploadSignature(verificationId: String, body: ESignUploadRequestBody): ApiResult<Unit> = try {
        client.post<Unit>("verifications/$verificationId/inputs/${VerificationStepType.E_SIGN.value}") {
            contentType(ContentType.Application.Json)
            this.body = body
        }
        ApiResult.NetworkSuccess(Unit)
    } catch (e: Throwable) {
        // Any failure, whatever its kind, becomes an ApiError through ApiResult.error.
        ApiResult.error(e)
    }
}
