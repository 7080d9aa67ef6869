/*
 * Fills the translation text of each web verification step in a flow and reports progress through
 * a state flow. The state starts idle, turns to loading when filling begins, and turns to loaded
 * once every web step has been visited. The steps are changed in place, so the same flow objects
 * carry the translations to whoever reads them next.
 */
package com.bravirex.sdk_components.feature.start_verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import translations.TranslationsRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class StartVerificationViewModel(private val translationsRepo: TranslationsRepo) : ViewModel() {

    private val mutableState: MutableStateFlow<VerificationViewState> = MutableStateFlow(VerificationViewState.IdleState)
    val uiState: StateFlow<VerificationViewState> get() = mutableState

    fun fillMerlinStepsTranslations(verificationFlow: VerificationFlow) {
        viewModelScope.launch(Dispatchers.Main) {
            mutableState.value = VerificationViewState.LoadingState
            verificationFlow.verificationSteps
                .filterIsInstance<WebVerificationStep>().forEach {
                    // Sets null when the repository returns null or its result has no "en" entry.
                    it.translation = translationsRepo.fetchTranslations(it.translationURI)?.get("en")
                }
            mutableState.value = VerificationViewState.LoadedState
        }
    }

    sealed class VerificationViewState {
        object LoadingState : VerificationViewState()
        object IdleState : VerificationViewState()
        object LoadedState : VerificationViewState()
    }
}
