/*
 * Supplies the required-documents screen with its steps. At construction it takes the steps of the
 * prefetched verification flow, keeps only the DocumentVerificationStep entries, and publishes
 * them as SetupWithSteps.
 */
package com.bravirex.sdk_components.feature.document.required_doc

import androidx.lifecycle.ViewModel
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import app.prefetch2.PrefetchHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class RequiredDocumentsViewModel(
    prefetchDataHolder: PrefetchHolder,
) : ViewModel() {

    /**
     * Idle is replaced in init during construction, so collectors never see it.
     */
    private val stateFlow = MutableStateFlow<State>(State.Idle)
    /**
     * Read-only view, so only this class can change the state.
     */
    val state: StateFlow<State>
        get() = stateFlow

    sealed class State {
        object Idle : State()
        data class SetupWithSteps(val documentSteps: List<DocumentVerificationStep>) : State()
    }

    init {
        // filterIsInstance keeps the original order. If there are no document steps, the state is
        // SetupWithSteps with an empty list.
        stateFlow.value = State.SetupWithSteps(
                prefetchDataHolder.verificationFlow
                    .verificationSteps
                    .filterIsInstance<DocumentVerificationStep>()
            )
    }
}
