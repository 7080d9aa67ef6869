/*
 * Uploads a voice liveness recording through PlaylistRemoteSource.uploadVoice inside
 * DeviceInfoProvider.processVerification. The upload runs as the VOICE_LIVENESS step, and
 * VoiceLivenessResponseParser turns the response into a result.
 */
package voice.liveness.repo

import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import repository.VerificationRepository
import verification.net.DeviceInfoProvider
import voice.liveness.api.PlaylistRemoteSource
import voice.liveness.response.VoiceLivenessResponseParser

/**
 * Voice liveness repository implementation
 */

internal class LivenessVideoDataSource(
    private val netManager: DeviceInfoProvider,
    private val voiceLivenessUploadApi: PlaylistRemoteSource
) : VerificationRepository {

    companion object {

        /**
         * 2 × 60 × 1000 = 120000, the same two-minute limit as the video liveness upload.
         */
        private const val VOICE_TIMEOUT = 2L * 60L * 1000L
    }

    override suspend fun upload(verificationId: String, path: String): VerificationResult<Any?> {
        // The upload runs as the block given to processVerification, and a new parser is made per
        // call.
        return netManager.processVerification(
            timeout = VOICE_TIMEOUT,
            stepType = VerificationStepType.VOICE_LIVENESS,
            converter = VoiceLivenessResponseParser()
        ) { voiceLivenessUploadApi.uploadVoice(verificationId, path) }
    }
}
