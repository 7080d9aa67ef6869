package video.liveness.repo

import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import repository.VerificationRepository
import verification.net.VerificationProcessor
import video.liveness.api.VideoLivenessUploadApi
import video.liveness.response.VideoLivenessResponseParser

/**
 * Video liveness repository implementation
 */

internal class VideoLivenessRepository(
    private val netManager: VerificationProcessor,
    private val videoLivenessUploadApi: VideoLivenessUploadApi
) : VerificationRepository {

    companion object {

        /**
         * Two minutes in milliseconds: 2 × 60 × 1000 = 120000.
         */
        private const val VIDEO_TIMEOUT = 2L * 60L * 1000L
    }

    override suspend fun upload(verificationId: String, path: String): VerificationResult<Any?> {
        // Runs the upload within the timeout as the LIVENESS step and maps the response with the
        // video liveness parser.
        return netManager.processVerification(
            timeout = VIDEO_TIMEOUT,
            stepType = VerificationStepType.LIVENESS,
            converter = VideoLivenessResponseParser()
        ) { videoLivenessUploadApi.uploadVideo(verificationId, path) }
    }
}
