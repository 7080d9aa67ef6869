/*
 * Fetches the data a verification flow needs, then waits on a socket until the room is joined, and
 * publishes each stage as a PrefetchResult state flow. Inputs are read lazily from the saved state
 * handle. Results go into a shared prefetch holder and are also saved back into the saved state.
 * Usual path: init calls loadFlowData, the state goes Loading, Success, then Pending while socket
 * events are collected, and a RoomJoined event ends it with Cancelled.
 */
package com.bravirex.sdk_components.feature.prefetch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.FlowEvent
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import app.locale.LocaleManager
import app.prefetch2.PrefetchHolder
import app.prefetch2.PrefetchStateSaver
import app.socket.NetworkStateProvider
import app.context.ScopeProvider
import app.core.verification.VerificationStorage
import app.prefetch.repo.DataPrefetchRepo
import app.prefetch.result.PrefetchResult

internal class DataPrefetchVm(
    private val savedState: SavedStateHandle,
    private val socketManager: NetworkStateProvider,
    private val dataPrefetchRepo: DataPrefetchRepo,
    private val verificationStorage: VerificationStorage,
    private val prefetchDataSaveStateHandler: PrefetchStateSaver,
    private val prefetchDataHolder: PrefetchHolder,
) : ViewModel(), ScopeProvider {
    /**
     * Read on first access only; null if the key is absent from the saved state.
     */
    private val metadata: MetadataProxy? by lazy {
        savedState.get("ARG_METADATA")
    }
    private val clientId: String? by lazy {
        savedState.get("ARG_CLIENT_ID")
    }

    private val flowId: String? by lazy {
        savedState.get("ARG_FLOW_ID")
    }

    val config: Config? by lazy {
        metadata?.config
    }
    private val _stateFlow: MutableStateFlow<PrefetchResult> =
        MutableStateFlow(PrefetchResult.Loading)
    val stateFlow: StateFlow<PrefetchResult> get() = _stateFlow

    // Requests run on a dedicated single thread
    private val requestHandler = newSingleThreadContext("RequestHandler")

    /**
     * Runs at construction, so the holder gets the config and the language is saved before any
     * load starts.
     */
    init {
        prefetchDataHolder.config = config
        config?.fixedLanguage?.let {
            LocaleManager.saveLanguage(it)
        }
        // If prefetch data is already in the saved state, the state starts as Pending and no new
        // load is made.
        if (savedState.contains("ARG_DATA_PREFETCH")) {
            _stateFlow.value = PrefetchResult.Pending
        } else {
            loadFlowData()
        }
    }

    override fun onCleared() {
        // Cancelled is set only after RoomJoined, so in that case the socket and the holder's data
        // are kept; in every other state both are reset.
        if (_stateFlow.value !is PrefetchResult.Cancelled) {
            socketManager.reset()
            prefetchDataHolder.clear()
        }
        // Frees the thread created by newSingleThreadContext once the view model's coroutines are
        // cancelled.
        requestHandler.close()
        super.onCleared()
    }

    // Public Methods
    fun loadFlowData() {
        // The coroutine runs on the single request thread and is cancelled together with
        // viewModelScope.
        viewModelScope.launch(requestHandler) {
            // Skips the write when the state is already Loading, for example on the first call
            // from init.
            if (_stateFlow.value !is PrefetchResult.Loading) {
                _stateFlow.value = PrefetchResult.Loading
            }
            val result = dataPrefetchRepo.createAuthTokenIfNeeded(
                clientId,
                flowId,
                metadata,
                config,
            )
            // Success is published and at once replaced by Pending, so a collector may only see
            // Pending.
            _stateFlow.value = result
            if (result is PrefetchResult.Success) {
                verificationStorage.saveDigits(result.voiceDigits)
                prefetchDataHolder.prefetchedData = result.prefetchedData
                _stateFlow.value = PrefetchResult.Pending
                observeSocketEvents()
            }
        }
    }

    // Private Methods
    private suspend fun observeSocketEvents() {
        // The prefetch data is saved before connecting, so it is in the saved state even if the
        // view model is recreated while the socket is open.
        prefetchDataSaveStateHandler.savePrefetchData(prefetchDataHolder, savedState)
        socketManager.connect()
        // Collecting suspends this coroutine for as long as the socket state flow runs, until it
        // completes or viewModelScope is cancelled.
        socketManager.state.collect { event ->
            when (event) {
                is FlowEvent.RoomJoined -> {
                    prefetchDataHolder.verificationFlow = event.verificationFlow
                    prefetchDataHolder.initialInputs = event.inputs
                    prefetchDataHolder.webContainerConfigs = event.webContainerConfig
                    event.sdkConfig?.let {
                        prefetchDataHolder.updateSdkConfig(it)
                    }
                    // The room data is saved into the saved state before the state turns
                    // Cancelled, which is what makes the fragment leave.
                    prefetchDataSaveStateHandler.saveState(prefetchDataHolder, savedState)
                    _stateFlow.value = PrefetchResult.Cancelled
                }

                is FlowEvent.CountriesLoadedEvent ->
                    prefetchDataHolder.countries = event.countries

                else -> {}
            }
        }
    }
}
