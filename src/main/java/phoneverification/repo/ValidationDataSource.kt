/*
 * Sends SMS codes, checks the code the user entered and skips the phone verification step for a
 * given verificationId, and keeps the chosen country in a StateFlow that callers set and observe.
 * sendSms calls phoneInputApi directly and returns its ApiResult. verifyPhoneNumber and skip pass
 * their request as a lambda to netManager.processVerification, together with the
 * PHONE_VERIFICATION step, a VerificationResultParser and the shared timeout.
 */
package phoneverification.repo

import app.phone.remote.TrackRemoteSource
import app.verification.parse.VerificationResultParser
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import verification.net.DeviceInfoProvider
import app.network.result.ApiResult
import app.core.storage.CacheStore

internal class ValidationDataSource(
    private val netManager: DeviceInfoProvider,
    private val phoneInputApi: TrackRemoteSource,
    private val skipApi: CacheStore,
) {

    companion object {
        /**
         * Shared timeout passed to both processVerification calls below.
         */
        private const val DEFAULT_API_TIMEOUT = 15000L
    }

    /**
     * Null until setCountry is first called. StateFlow drops a value equal to the current one, so
     * setting the same country again gives collectors no new emission.
     */
    private val countryState = MutableStateFlow<Country?>(null)
    val countryFlow: StateFlow<Country?> = countryState.asStateFlow()

    /**
     * Only this class changes it, and nothing here resets it.
     */
    var sendCount = 0
        private set

    fun setCountry(givenCountry: Country) {
        countryState.value = givenCountry
    }

    suspend fun sendSms(
        verificationId: String,
        country: Country,
        phoneNumber: String
    ): ApiResult<Unit> {
        // For example, "+1 (555) 010-2000" becomes "15550102000". Char.isDigit also accepts digits
        // from other Unicode scripts.
        val cleanedNumber =
            phoneNumber.filter { it.isDigit() } // leave only digits (e.g. without +)
        val result = phoneInputApi.sendSms(
            verificationId,
            cleanedNumber,
            country
        )
        // Counted once the call returns, whether the ApiResult is a success or an error. It is not
        // counted if sendSms throws.
        sendCount++
        return result
    }

    suspend fun verifyPhoneNumber(
        verificationId: String,
        phoneNumber: String,
        country: Country,
        verificationCode: String
    ): VerificationResult<Any?> {
        // The country comes from the caller, not from countryFlow.
        return netManager.processVerification(
            stepType = VerificationStepType.PHONE_VERIFICATION,
            converter = VerificationResultParser(),
            timeout = DEFAULT_API_TIMEOUT
        ) {
            phoneInputApi.processVerification(
                verificationId,
                // Digits only, the same form sendSms sends for this input
                phoneNumber.filter { it.isDigit() },
                country,
                verificationCode
            )
        }
    }

    suspend fun skip(verificationId: String): VerificationResult<Any?> {
        // Unlike verifyPhoneNumber, this passes inputId = null explicitly and sends the step as
        // its string value.
        return netManager.processVerification(
            timeout = DEFAULT_API_TIMEOUT,
            stepType = VerificationStepType.PHONE_VERIFICATION,
            converter = VerificationResultParser(),
            inputId = null,
        ) {
            skipApi.skip(verificationId, VerificationStepType.PHONE_VERIFICATION.value)
        }
    }
}
