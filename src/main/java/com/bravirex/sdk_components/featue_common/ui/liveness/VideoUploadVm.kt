/*
 * Uploads the recorded video once, when the view model is created, and publishes the outcome as a
 * StateFlow for the fragment. The state starts at Loading and is set once, after videoRepo.upload
 * returns, to Ready or Error. On a voice liveness error, the digits carried in the error details
 * are saved to verificationStorage before Error is published.
 */
package com.bravirex.sdk_components.featue_common.ui.liveness

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import app.prefetch2.PrefetchHolder
import repository.VerificationRepository
import app.core.verification.VerificationStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class VideoUploadVm(
    private val videoRepo: VerificationRepository,
    private val path: String,
    private val prefetchDataHolder: PrefetchHolder,
    private val verificationStorage: VerificationStorage,
) : ViewModel() {

    /**
     * The StateFlow keeps the last value, so a collector that subscribes after the upload finished
     * still receives Ready or Error.
     */
    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val state: StateFlow<ViewState> = mutableState

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher and suspends until the upload returns; a null error in
            // the result means success.
            val result = videoRepo.upload(prefetchDataHolder.prefetchedId, path)

            // An INPUT_LOCKED error is treated like a successful upload
            val state = when {
                result.error == null || result.error.type == ConnectionDataType.INPUT_LOCKED -> ViewState.Ready
                else -> {
                    (result.error.details as? ErrorDetails.VoiceLivenessErrorDetails)?.text?.let {
                        // A failed voice attempt carries a new set of digits, which is saved for
                        // the retry.
                        verificationStorage.saveDigits(it)
                    }
                    ViewState.Error(result.error)
                }
            }

            mutableState.value = state

        }
    }


    sealed class ViewState {
        object Loading : ViewState()
        object Ready : ViewState()
        /**
         * Carries the error so the fragment can read its type for analytics, navigation and the
         * error screen.
         */
        data class Error(val error: VerificationError) : ViewState()
    }
}
