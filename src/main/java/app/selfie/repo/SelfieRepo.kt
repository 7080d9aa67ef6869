package app.selfie.repo

import verification.net.DeviceInfoProvider
import app.selfie.api.SelfieUploadApi
import app.verification.mapping.VerificationResponseMapper
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType

internal class SelfieRepo(
    private val netManager: DeviceInfoProvider,
    private val selfieUploadApi: SelfieUploadApi,
) {

    /**
     * The upload runs inside processVerification, which is given the SELFIE type and a fresh
     * VerificationResponseMapper to turn the outcome into a VerificationResult.
     */
    suspend fun upload(verificationId: String?, selfie: String?): VerificationResult<Any?> =
        netManager.processVerification(stepType = VerificationStepType.SELFIE, converter = VerificationResponseMapper()) {
            selfieUploadApi.uploadSelfie(verificationId, selfie)
        }

}
