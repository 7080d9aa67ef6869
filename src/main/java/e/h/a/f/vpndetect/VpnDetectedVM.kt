/*
 * Holds the state of a VPN-detected screen as a StateFlow. It starts as Loaded with a fixed VPN
 * restriction error; tryAgain switches to Loading, reruns the connection-data check through
 * DeviceInfoProvider and publishes the outcome as Loaded.
 */
package e.h.a.f.vpndetect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import verification.net.DeviceInfoProvider
import app.prefetch2.PrefetchHolder
import sdk.internal.components.data.connection.remote.model.ConnectionRequest
import sdk.internal.components.data.connection.remote.service.DocumentDataSource

internal class VpnDetectedVM(
    private val netManager: DeviceInfoProvider,
    private val connectionApi: DocumentDataSource,
    private val prefetchDataHolder: PrefetchHolder,
) : ViewModel() {

    /**
     * The error shown before any retry, built from fixed details.
     */
    private val vpnError = VerificationError(
        type = ConnectionDataType.CONNECTION_DATA_VPM_DETECTED,
        details = ErrorDetails.RestrictionErrorDetails(false, 3)
    )
    private val state = MutableStateFlow<VpnState>(
        VpnState.Loaded(vpnError)
    )
    fun getState(): StateFlow<VpnState> = state
    /**
     * Calls are not deduplicated: each one launches its own check, and whichever finishes last
     * sets the final state.
     */
    fun tryAgain() {
        state.value = VpnState.Loading
        // A null error passes the filter unchanged, so a check with no error ends as Loaded(null),
        // the same as an error of type OTHER.
        viewModelScope.launch {
            // The 15000 argument and this request go to processVerification, which runs the lambda
            // to check the session.
            val result = netManager.processVerification(
                15000,
                VerificationStepType.CONNECTION_DATA,
                ConnectionRequest()
            ) {
                // prefetchedData must already hold a session for this check.
                connectionApi.checkConnection(prefetchDataHolder.prefetchedData.verificationId)
            }
            // An error of type OTHER is shown as no error
            state.value =
                VpnState.Loaded(result.error.takeIf { it?.type != ConnectionDataType.OTHER })
        }
    }

    /**
     * Loaded carries the error to show, or null when there is none.
     */
    sealed class VpnState {
        object Loading : VpnState()
        data class Loaded(
            val error: VerificationError?
        ) : VpnState()
    }
}
