/*
 * Implements the email step by sending each action through DeviceInfoProvider.processVerification
 * with the EMAIL_VERIFICATION step type. EmailProcessApi carries the submit and verify calls, and
 * CacheStore carries the skip, which passes prefetchId as the verification id.
 */
package app.email.repo

import app.core.storage.CacheStore
import app.email.domain.EmailVerificationRepository
import app.email.remote.EmailProcessApi
import app.verification.input.TextInputVerifier
import app.verification.parse.VerificationResultParser
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import verification.net.DeviceInfoProvider

internal class EmailVerificationDataSource(
    private val netManager: DeviceInfoProvider,
    private val emailApi: EmailProcessApi,
    private val skipApi: CacheStore,
) : EmailVerificationRepository {

    /**
     * On success the result carries the submitted address.
     */
    override suspend fun submitEmail(prefetchId: String, email: String): VerificationResult<String> =
        netManager.processVerification(
            stepType = VerificationStepType.EMAIL_VERIFICATION,
            converter = TextInputVerifier(),
        ) { emailApi.submitEmail(prefetchId, email) }
            .let { if (it.error == null) it.copy(data = email) else it }

    // A resend submits the same address again, so the server sends a new code.
    override suspend fun resendCode(prefetchId: String, email: String): VerificationResult<String> =
        submitEmail(prefetchId, email)

    /**
     * Unlike submitEmail, this returns the result exactly as VerificationResultParser produces it;
     * the address is not put into it.
     */
    override suspend fun verifyCode(prefetchId: String, email: String, code: String): VerificationResult<Any?> =
        netManager.processVerification(
            stepType = VerificationStepType.EMAIL_VERIFICATION,
            converter = VerificationResultParser(),
        ) { emailApi.verifyEmail(prefetchId, email, code) }

    /**
     * No body is given, so the skip posts CacheStore's default SkipDocRequestBody.
     */
    override suspend fun skip(prefetchId: String): VerificationResult<Any?> =
        netManager.processVerification(
            stepType = VerificationStepType.EMAIL_VERIFICATION,
            converter = VerificationResultParser(),
        ) { skipApi.skip(prefetchId, VerificationStepType.EMAIL_VERIFICATION.value) }
}
