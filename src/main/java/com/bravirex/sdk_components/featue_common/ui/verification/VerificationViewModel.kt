/*
 * Holds the verification's prefetched inputs, data and flow for the activity, and keeps a live
 * list of input statuses in step with socket events. On construction it restores the prefetch
 * holder from the SavedStateHandle, reports the prefetch config, installs the crash handler and
 * connects the socket if it is not connected. It then collects connection-state events in
 * viewModelScope. A room-joined event replaces the whole list, and a verification result for
 * "connection-data" rewrites that one entry. onCleared removes the crash handler, resets the
 * socket and clears the holder. savePrefetchedData writes the holder back into the
 * SavedStateHandle.
 */
package com.bravirex.sdk_components.featue_common.ui.verification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.FlowEvent
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.crash_reporter.reporter.CrashReporter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import app.prefetch.PrefetchReporter
import app.context.ScopeProvider
import app.prefetch2.PrefetchHolder
import app.prefetch2.PrefetchStateSaver
import app.socket.NetworkStateProvider

internal class VerificationViewModel(
    private val prefetchReporter: PrefetchReporter,
    private val savedStateHandle: SavedStateHandle,
    private val prefetchDataSaveStateHandler: PrefetchStateSaver,
    private val prefetchDataHolder: PrefetchHolder,
    private val socketManager: NetworkStateProvider
) : ViewModel(), ScopeProvider {

    /**
     * Resolved lazily; the first use is in initialize.
     */
    private val crashReporter by inject<CrashReporter>()

    // State flow для отслеживания статусов входящих данных
    private val _inputsFlow by lazy { MutableStateFlow(prefetchDataHolder.initialInputs) }

    /**
     * Read lazily, so it takes the holder's value after initialize has restored it. It is a fixed
     * snapshot and does not follow socket updates the way inputsFlow does.
     */
    val inputs: List<Input> by lazy {
        prefetchDataHolder.initialInputs
    }

    /**
     * Read-only view of the mutable flow. A collector gets the latest list at once and then each
     * replacement.
     */
    val inputsFlow: StateFlow<List<Input>>
        get() = _inputsFlow

    val prefetchedData: PrefetchedData by lazy {
        prefetchDataHolder.prefetchedData
    }

    val verificationFlow: VerificationFlow by lazy {
        prefetchDataHolder.verificationFlow
    }

    /**
     * initialize runs first, so the holder is restored before any lazy property or event handler
     * reads it.
     */
    init {
        initialize()

        // Обработка событий от сокета
        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled when the view model is cleared.
            socketManager.observeConnectionState().collect { event ->
                if (event is FlowEvent.VerificationResultEvent) {
                    val verificationResult = event.verificationResult
                    // Results with a null verificationDataResult or another input id are ignored.
                    if (verificationResult.verificationDataResult?.inputId == "connection-data") {
                        // Создаем input для connection data
                        val resultError = verificationResult.verificationResultError
                        // An error gives ERROR with its code, and optional defaults to false when
                        // null. For example, an error with code X and optional null yields ERROR
                        // with code X and optional false. With no error the input becomes SUCCESS.
                        val connectionDataInput = if (resultError != null) {
                            Input(
                                id = "connection-data",
                                status = InputStatus.ERROR,
                                error = InputError(
                                    code = resultError.code,
                                    optional = verificationResult.optional ?: false
                                )
                            )
                        } else {
                            Input(
                                id = "connection-data",
                                status = InputStatus.SUCCESS
                            )
                        }

                        // Обновляем input
                        _inputsFlow.value = _inputsFlow.value.map { input ->
                            if (input.id == "connection-data") {
                                // Every entry with this id is replaced. If the list has no such
                                // entry, the map returns it unchanged and the result is dropped.
                                connectionDataInput
                            } else {
                                input
                            }
                        }
                    }
                }

                // Checked separately from the result branch. The event's list replaces the current
                // one entirely, including any connection-data status set earlier.
                if (event is FlowEvent.RoomJoined) {
                    // Используем inputs из SocketManager
                    _inputsFlow.value = event.inputs
                }
            }
        }
    }

    /**
     * Restoring comes first so that the reporter and later reads see the restored holder. connect
     * is called only when the socket reports it is not connected.
     */
    private fun initialize() {
        prefetchDataSaveStateHandler.restoreState(prefetchDataHolder, savedStateHandle)
        prefetchReporter.reportPrefetchConfig()
        crashReporter.registerUncaughtExceptionHandler()
        if (!socketManager.isConnected()) socketManager.connect()
    }

    /**
     * Clearing the holder does not affect the lazy properties already read; they keep the values
     * they cached.
     */
    override fun onCleared() {
        crashReporter.unregisterUncaughtExceptionHandler()
        socketManager.reset()
        prefetchDataHolder.clear()
        super.onCleared()
    }

    /**
     * Counterpart of the restoreState call in initialize. It writes the holder's current state
     * into the same SavedStateHandle.
     */
    fun savePrefetchedData() {
        prefetchDataSaveStateHandler.saveState(prefetchDataHolder, savedStateHandle)
    }
}
