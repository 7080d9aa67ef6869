/*
 * Uploads a video liveness recording by running GenreRemoteSource.uploadVideo inside
 * DeviceInfoProvider.processVerification. The upload is tagged as the LIVENESS step and parsed
 * with VideoLivenessResponseParser.
 */
package video.liveness.repo

import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import repository.VerificationRepository
import verification.net.DeviceInfoProvider
import video.liveness.api.GenreRemoteSource
import video.liveness.response.VideoLivenessResponseParser

/**
 * Video liveness repository implementation
 */

internal class LivenessSelfieDataSource(
    private val netManager: DeviceInfoProvider,
    private val videoLivenessUploadApi: GenreRemoteSource
) : VerificationRepository {

    companion object {

        /**
         * 2 × 60 × 1000 = 120000, which is two minutes when read as milliseconds.
         */
        private const val VIDEO_TIMEOUT = 2L * 60L * 1000L
    }

    override suspend fun upload(verificationId: String, path: String): VerificationResult<Any?> {
        // The upload is passed as a block for processVerification to run, and a fresh parser is
        // built on each call.
        return netManager.processVerification(
            timeout = VIDEO_TIMEOUT,
            stepType = VerificationStepType.LIVENESS,
            converter = VideoLivenessResponseParser()
        ) { videoLivenessUploadApi.uploadVideo(verificationId, path) }
    }
}
