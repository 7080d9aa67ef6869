/*
 * Skips an optional document of a group by posting a skip request inside
 * DeviceInfoProvider.processVerification. That input's result is then parsed with
 * VerificationResultParser.
 */
package app.document.repo

import app.core.storage.CacheStore
import app.verification.parse.VerificationResultParser
import com.bravirex.sdk_components.common.models.api.request.SkipDocRequestBody
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import verification.net.DeviceInfoProvider

/**
 * Skips an optional document of a group.
 */
internal class DocHintDataSource(
    private val netManager: DeviceInfoProvider,
    private val skipApi: CacheStore,
) {

    /**
     * The group number goes both to processVerification as inputId and into the skip body,
     * together with the document id.
     */
    suspend fun skipDocument(verificationId: String, documentId: String, group: Int): VerificationResult<Any?> =
        netManager.processVerification(
            stepType = VerificationStepType.DOCUMENT,
            converter = VerificationResultParser(),
            inputId = group,
        ) {
            skipApi.skip(verificationId, VerificationStepType.DOCUMENT.value, SkipDocRequestBody(documentId, group))
        }
}
