package app.document.repo

import app.document.api.AlbumApi
import app.document.api.AlbumRemoteSource
import app.document.api.AlbumRepository
import app.response.mapping.InputResultConverter
import app.verification.mapping.VerificationResponseMapper
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.prefetch.ConsentData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.feature_data.document.data.remote.model.DocUploadResponse
import com.bravirex.sdk_components.feature_data.document.domain.model.Data
import com.bravirex.sdk_components.feature_data.document.domain.model.DocConsentRequestBody
import com.bravirex.sdk_components.feature_data.document.domain.model.DocConsents
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import org.json.JSONObject
import verification.net.DeviceInfoProvider

/**
 * Document page, custom document and consent uploads; each result is awaited on the socket.
 */
internal class DocUploadRepository(
    private val netManager: DeviceInfoProvider,
    private val documentApi: AlbumRemoteSource,
    private val customDocumentApi: AlbumApi,
    private val consentApi: AlbumRepository,
) {

    suspend fun uploadDocument(docId: String, step: DocPageStep<*>): VerificationResult<DocUploadResponse> =
        netManager.processVerification(
            stepType = VerificationStepType.DOCUMENT,
            converter = DocUploadResponseParser(),
            inputId = step.group,
        ) { documentApi.uploadDocument(docId, step) }

    suspend fun uploadCustomDocument(docId: String, step: DocPageStep<CustomDoc>): VerificationResult<Any?> =
        netManager.processVerification(
            stepType = VerificationStepType.CUSTOM_DOCUMENT,
            converter = VerificationResponseMapper(),
            inputId = step.group,
        ) { customDocumentApi.uploadCustomDocument(docId, step) }

    suspend fun uploadConsent(docId: String, consentData: ConsentData, signedAt: String): VerificationResult<Any?> =
        netManager.processVerification(
            stepType = VerificationStepType.ADDITIONAL_CONSENT,
            converter = VerificationResponseMapper(),
        ) {
            consentApi.uploadConsent(
                docId,
                DocConsentRequestBody(
                    Data(
                        listOf(
                            DocConsents(
                                stepId = consentData.stepId,
                                isConsentSigned = true,
                                signedAt = signedAt,
                                selectedCountry = consentData.country,
                                documents = consentData.documents,
                            )
                        )
                    )
                )
            )
        }

    /**
     * Reads the uploaded page's result: its document type and whether a back page may be skipped.
     */
    private class DocUploadResponseParser : InputResultConverter<DocUploadResponse>() {

        override fun fromInput(input: Input): VerificationResult<DocUploadResponse> =
            VerificationResult(
                error = if (input.status?.code == 200) null else VerificationError(ConnectionDataType.OTHER)
            )

        override fun fromJson(json: JSONObject): VerificationResult<DocUploadResponse> {
            val error = json.optJSONObject("error")?.let {
                VerificationError(ConnectionDataType.fromKey(it.optString("code")))
            }
            val data = json.optJSONObject("data")?.let {
                DocUploadResponse(
                    inputID = it.getString("inputId"),
                    documentType = it.optString("documentType"),
                    isBackPageOptional = it.optBoolean("isBackPageOptional"),
                    documentSubtype = if (it.isNull("documentSubtype")) null else it.optString("documentSubtype"),
                )
            }
            return VerificationResult(data = data, error = error)
        }
    }
}
