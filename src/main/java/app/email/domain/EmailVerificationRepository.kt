package app.email.domain

import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult

/**
 * Email step: submit an address, resend or check its confirmation code, or skip the step. Each
 * call returns the input's result as the server reports it.
 */
internal interface EmailVerificationRepository {
    /**
     * On success the data is the submitted address.
     */
    suspend fun submitEmail(prefetchId: String, email: String): VerificationResult<String>
    suspend fun resendCode(prefetchId: String, email: String): VerificationResult<String>
    suspend fun verifyCode(prefetchId: String, email: String, code: String): VerificationResult<Any?>
    /**
     * The skip request carries no address or code.
     */
    suspend fun skip(prefetchId: String): VerificationResult<Any?>
}
