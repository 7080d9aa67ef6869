/*
 * Tracks the outcome of a web verification page and builds the URL that page loads. The page
 * reports its outcome through VerificationCallbacks, which moves the state flow out of Loading. A
 * 30-second timer starts at construction and switches the state to Timeout only if it is still
 * Loading. buildUrl joins the base URL with the container config whose inputID equals type, then
 * adds query parameters from the prefetched data. reset puts the state back to Loading but does
 * not start a new timer.
 */
package com.bravirex.sdk_components.feature.webcontainer

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.locale.LocaleManager
import app.prefetch2.PrefetchHolder
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class WebVerificationVm(
    private val type: String,
    private val prefetchDataHolder: PrefetchHolder,
    private val webVerificationBaseUrl: String
) : ViewModel() {

    sealed class WebVerificationState {
        object Started : WebVerificationState()
        object Timeout : WebVerificationState()
        object Completed : WebVerificationState()
        object Cancelled : WebVerificationState()
        object Loading : WebVerificationState()
        object Failed : WebVerificationState()
        object Error : WebVerificationState()
    }

    /**
     * Inner class, so each callback writes straight into this view model's state flow.
     */
    inner class VerificationCallbacks {
        fun onStarted() {
            mutableState.value = WebVerificationState.Started
        }

        fun onCompleted() {
            mutableState.value = WebVerificationState.Completed
            // The timer also checks this flag, so a completed run is never turned into Timeout,
            // even if reset has put the state back to Loading.
            verificationCompleted = true
        }

        fun onCancelled() {
            mutableState.value = WebVerificationState.Cancelled
        }

        fun onFailed() {
            mutableState.value = WebVerificationState.Failed
        }

        fun onError() {
            mutableState.value = WebVerificationState.Error
        }
    }

    private val mutableState = MutableStateFlow<WebVerificationState>(WebVerificationState.Loading)
    /**
     * Read-only view, so only this class and its callbacks change the state.
     */
    val state: StateFlow<WebVerificationState> get() = mutableState

    private var verificationCompleted = false

    init {
        scheduleTimerOnLoading()
    }

    // Switches to the timeout state unless the verification completed, or the page reported
    // another outcome, within 30 seconds
    private fun scheduleTimerOnLoading() {
        viewModelScope.launch {
            delay(30_000)
            if (!verificationCompleted && mutableState.value == WebVerificationState.Loading) {
                mutableState.value = WebVerificationState.Timeout
            }
        }
    }

    // Lower 24 bits of the configured color as six hex digits
    private fun formatColorHex(): String? = prefetchDataHolder.activeConfig?.buttonColor?.let {
        "%06x".format(it and 0xff_ff_ff)
    }

    fun buildUrl(): String {
        val data: PrefetchedData = prefetchDataHolder.prefetchedData

        val url = with(StringBuilder()) {
            append(webVerificationBaseUrl)
            // first throws NoSuchElementException when no config has an inputID equal to type.
            prefetchDataHolder.webContainerConfigs.first { it.inputID == type }.let {
                append(it.retrievingURI)
            }
            // The joined string is percent-decoded before parsing, so escapes already in the base
            // or retrieving URI are decoded once, and the builder then encodes the added
            // parameters.
            Uri.parse(Uri.decode(toString())).buildUpon()
                .appendQueryParameter("mobile", "true")
                // No color parameter when no color is configured.
                .apply { formatColorHex()?.let { appendQueryParameter("color", it) } }
                .appendQueryParameter("locale", prefetchDataHolder.activeConfig?.fixedLanguage ?: LocaleManager.savedLanguageCode)
                .appendQueryParameter("merchantToken", data.authToken)
                .appendQueryParameter("flowId", prefetchDataHolder.verificationFlow.id)
                .appendQueryParameter("identityId", data.identityId)
                .appendQueryParameter("verificationId", data.verificationId)
        }.build()

        return url.toString()
    }

    /**
     * Only the state changes, and verificationCompleted keeps its value.
     */
    fun reset() {
        mutableState.value = WebVerificationState.Loading
    }

    companion object
}
