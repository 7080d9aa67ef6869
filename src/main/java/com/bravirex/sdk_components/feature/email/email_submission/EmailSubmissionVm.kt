/*
 * Runs an email step in a ViewModel: it checks an address locally, then submits it or skips the
 * step through the repository, and publishes each outcome as one state value. Callers observe
 * state, and each of validateAndSubmit, skip and reset replaces it. Both network paths set Loading
 * first, call the repository on the IO dispatcher, then compute the result state on the Main
 * dispatcher.
 */
package com.bravirex.sdk_components.feature.email.email_submission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.logging.track
import app.prefetch2.PrefetchHolder
import com.bravirex.sdk_components.analytics.events.email.EmailDeniedEvent
import com.bravirex.sdk_components.analytics.events.email.EmailVerificationAnalyticsEvent
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.core.utils.isValidEmail
import app.email.domain.EmailVerificationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class EmailSubmissionVm(
    private val emailVerificationRepository: EmailVerificationRepository,
    private val prefetchDataHolder: PrefetchHolder,
) : ViewModel() {

    sealed class SubmissionState {
        object Idle : SubmissionState()
        object Loading : SubmissionState()
        object InvalidEmail : SubmissionState()
        object Skipped : SubmissionState()
        data class Success(val email: String) : SubmissionState()
        data class Error(val error: VerificationError) : SubmissionState()
    }

    /**
     * Starts as Idle and is written only by this class; state exposes it read-only.
     */
    private val _state = MutableStateFlow<SubmissionState>(SubmissionState.Idle)
    val state: StateFlow<SubmissionState>
        get() = _state

    fun validateAndSubmit(email: String) {
        if (email.isValidEmail()) {
            submitEmail(email)
        } else {
            // A malformed address is tracked as denied and never reaches the repository.
            track(EmailVerificationAnalyticsEvent(EmailDeniedEvent()))
            _state.value = SubmissionState.InvalidEmail
        }
    }

    fun skip() {
        // Loading is set before the coroutine starts, so observers see it before the repository
        // call.
        _state.value = SubmissionState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // The prefetched id is read from the holder when the coroutine runs.
            val result = emailVerificationRepository.skip(prefetchDataHolder.prefetchedId)
            val newState = withContext(Dispatchers.Main) {
                // An "input skipped" error still means the step was skipped successfully
                val error = result.error
                // A null error or an INPUT_SKIPPED error both give Skipped; any other error type
                // gives Error.
                if (error != null && error.type != ConnectionDataType.INPUT_SKIPPED) {
                    SubmissionState.Error(error)
                } else {
                    SubmissionState.Skipped
                }
            }
            _state.value = newState
        }
    }

    fun reset() {
        // Returns to Idle, for example after the UI has handled InvalidEmail or Error.
        _state.value = SubmissionState.Idle
    }

    private fun submitEmail(email: String) {
        _state.value = SubmissionState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            val result = emailVerificationRepository.submitEmail(
                prefetchId = prefetchDataHolder.prefetchedId,
                email = email,
            )
            val newState = withContext(Dispatchers.Main) {
                val error = result.error
                // With no error, Success carries result.data as the email value.
                if (error == null) {
                    SubmissionState.Success(result.data!!)
                } else {
                    SubmissionState.Error(error)
                }
            }
            _state.value = newState
        }
    }
}
