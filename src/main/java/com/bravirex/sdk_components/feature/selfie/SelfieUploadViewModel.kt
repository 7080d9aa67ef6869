/*
 * Uploads the selfie at the given path once, when the view model is created, and exposes the
 * outcome as a state flow. The upload uses the prefetched id from the prefetch holder. A response
 * with no error, or with an input-locked error, becomes Success and records an uploaded event. Any
 * other error becomes Error and carries the verification error for the screen to show.
 */
package com.bravirex.sdk_components.feature.selfie

import analytics.logging.track
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefetch2.PrefetchHolder
import app.selfie.repo.SelfieRepo
import com.bravirex.sdk_components.analytics.events.biometric.BiometryUploadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.UploadedState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class SelfieUploadViewModel(
    selfiePath: String,
    private val selfieRepo: SelfieRepo,
    private val prefetchDataHolder: PrefetchHolder,
) : ViewModel() {
    private val _state: MutableStateFlow<UploadState> = MutableStateFlow(UploadState.Idle)
    /**
     * Read-only view of _state, so only this class can change the upload state.
     */
    val state: StateFlow<UploadState>
        get() = _state

    init {
        // Runs the upload from the constructor, once for each view model instance.
        uploadSelfie(selfiePath)
    }

    private fun uploadSelfie(path: String) {
        // Observers see Idle until the response arrives.
        _state.value = UploadState.Idle
        viewModelScope.launch(Dispatchers.Main) {
            val response = selfieRepo.upload(prefetchDataHolder.prefetchedId, path)
            val error = response.error
            // A locked input is reported as a successful upload.
            val newState = when {
                // A response with no error, or one whose type is INPUT_LOCKED, falls through to
                // Success. Any other error type yields Error and records no uploaded event.
                error != null && error.type != ConnectionDataType.INPUT_LOCKED -> UploadState.Error(error)
                else -> {
                    track(BiometryUploadEvent(UploadedState(), BiometryType.SELFIE.value))
                    UploadState.Success
                }
            }
            // The final state is set once, after the repository returns.
            _state.value = newState
        }
    }

    /**
     * Idle is both the starting state and the in-progress state.
     */
    sealed class UploadState {
        object Idle : UploadState()
        object Success : UploadState()
        data class Error(val error: VerificationError) : UploadState()
    }
}
