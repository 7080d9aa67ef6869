package app.document.repo

import app.core.storage.SkipApi
import app.verification.parse.VerificationResultParser
import com.bravirex.sdk_components.common.models.api.request.SkipDocRequestBody
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import verification.net.VerificationProcessor

/**
 * Skips an optional document of a group.
 */
internal class DocHintDataSource(
    private val netManager: VerificationProcessor,
    private val skipApi: SkipApi,
) {

    suspend fun skipDocument(verificationId: String, documentId: String, group: Int): VerificationResult<Any?> =
        netManager.processVerification(
            stepType = VerificationStepType.DOCUMENT,
            converter = VerificationResultParser(),
            inputId = group,
        ) {
            skipApi.skip(verificationId, VerificationStepType.DOCUMENT.value, SkipDocRequestBody(documentId, group))
        }
}
