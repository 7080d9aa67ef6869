/*
 * Drives email code verification and code resending for one screen, and reports progress through a
 * single state flow. Each public action first sets an in-progress state synchronously. It then
 * runs the repository call on the IO dispatcher in viewModelScope and replaces that state with a
 * success or error variant. Both repository calls pass the holder's prefetched id along with the
 * email. Verify and resend write to the same flow, so whichever finishes last sets the final
 * state; reset puts it back to Idle.
 */
package com.bravirex.sdk_components.feature.email.email_validation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefetch2.PrefetchHolder
import analytics.logging.track
import com.bravirex.sdk_components.analytics.events.email.EmailVerificationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.ProcessedState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import app.email.domain.EmailVerificationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class EmailVerificationVm(
    private val emailVerificationRepository: EmailVerificationRepository,
    private val prefetchDataHolder: PrefetchHolder,
) : ViewModel() {

    sealed class VerificationState {
        object Idle : VerificationState()

        object Verifying : VerificationState()
        object VerifySuccess : VerificationState()
        data class EmailVerificationError(val error: VerificationError) : VerificationState()

        object Resending : VerificationState()
        object ResendSuccess : VerificationState()
        data class CodeResendError(val error: VerificationError) : VerificationState()

    }

    /**
     * Backing flow that starts at Idle; getUiState exposes it read-only.
     */
    private val uiState = MutableStateFlow<VerificationState>(VerificationState.Idle)

    fun reset() {
        uiState.value = VerificationState.Idle
    }

    fun getUiState(): StateFlow<VerificationState> {
        return uiState
    }

    fun resendCode(email: String) {
        uiState.value = VerificationState.Resending
        viewModelScope.launch(Dispatchers.IO) {
            uiState.value =
                emailVerificationRepository.resendCode(prefetchDataHolder.prefetchedId, email).error?.let {
                    VerificationState.CodeResendError(it)
                } ?: run {
                    VerificationState.ResendSuccess
                }
        }
    }

    fun verifyEmail(email: String, code: String) {
        uiState.value = VerificationState.Verifying
        viewModelScope.launch(Dispatchers.IO) {
            var result = emailVerificationRepository.verifyCode(prefetchDataHolder.prefetchedId, email, code)
            if (result.error == null) {
                uiState.value =
                    VerificationState.VerifySuccess.also {
                        // In this method, the processed analytics event is sent only when the
                        // state becomes VerifySuccess.
                        track(EmailVerificationAnalyticsEvent(ProcessedState()))
                    }
            } else {
                // A locked input is reported as a completed verification
                uiState.value = if (result.error?.type == ConnectionDataType.INPUT_LOCKED) {
                    VerificationState.VerifySuccess.also {
                        track(EmailVerificationAnalyticsEvent(ProcessedState()))
                    }
                } else {
                    // Any error type other than INPUT_LOCKED is passed to the UI unchanged inside
                    // EmailVerificationError.
                    VerificationState.EmailVerificationError(result.error!!)
                }
            }
        }
    }
}
