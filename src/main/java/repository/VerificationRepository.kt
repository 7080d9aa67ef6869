package repository

import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult

/**
 * Uploads a recorded liveness video for a verification and awaits its result.
 */
internal interface VerificationRepository {
    /**
     * Suspends until the upload's result is available. path names the video to send.
     */
    suspend fun upload(verificationId: String, path: String): VerificationResult<Any?>
}
