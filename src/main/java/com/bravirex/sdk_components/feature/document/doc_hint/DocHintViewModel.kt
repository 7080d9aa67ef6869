package com.bravirex.sdk_components.feature.document.doc_hint

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.repo.DocHintDataSource
import app.prefetch2.PrefetchHolder
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Skips a document step for the document screens: ShowCapture while the screen is usable,
 * ShowBack while the skip request runs, then Next once it is accepted or Error.
 */
internal class DocHintViewModel(
    private val dataSource: DocHintDataSource,
    private val prefetchHolder: PrefetchHolder,
) : ViewModel() {

    private val mutableState = MutableStateFlow<State>(State.ShowCapture)
    val state: StateFlow<State> get() = mutableState

    fun skipDocument(documentId: String, group: Int) {
        mutableState.value = State.ShowBack
        viewModelScope.launch(Dispatchers.IO) {
            val result = dataSource.skipDocument(prefetchHolder.prefetchedId, documentId, group)
            // An INPUT_SKIPPED error is the server confirming the skip.
            val error = result.error
            mutableState.value = if (error == null || error.type == ConnectionDataType.INPUT_SKIPPED) State.Next else State.Error
        }
    }

    fun clearError() {
        mutableState.value = State.ShowCapture
    }

    sealed class State {
        object ShowCapture : State()
        object ShowBack : State()
        object Next : State()
        object Error : State()
    }
}
