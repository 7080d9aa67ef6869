/*
 * Receives messages that page script in the WebView posts through a JavaScript interface. It turns
 * each recognised message type into one callback on the web verification view model, and tracks an
 * analytics event for three of the types.
 */
package com.bravirex.sdk_components.feature.webcontainer

import android.webkit.JavascriptInterface
import analytics.logging.track
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.SkippedState
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.analytics.events.webVerification.WebVerificationAnalyticsEvent

internal class AndroidBridge(
    private val webCallback: WebVerificationVm.VerificationCallbacks,
    private val verificationType: String,
) {
    /**
     * The JavascriptInterface annotation exposes postMessage to page script, which calls it on a
     * WebView background thread rather than the main thread.
     */
    @JavascriptInterface
    fun postMessage(messageType: String, message: String?) {
        // Labels are compared with WebMessageType by exact, case-sensitive equality; SUCCESS,
        // FAILURE and any unknown label fall through and do nothing.
        if (messageType == WebMessageType.HANDSHAKE.label) {
            webCallback.onCompleted()
            track(WebVerificationAnalyticsEvent(verificationType, StartedState()))
        } else if (messageType == WebMessageType.CLOSE.label) {
            webCallback.onError()
        } else if (messageType == WebMessageType.INTERRUPT.label) {
            webCallback.onCancelled()
        } else if (messageType == WebMessageType.ERROR.label) {
            webCallback.onStarted()
            // A null message reaches FailedEvent as the text "null", because Kotlin's toString on
            // a nullable receiver returns that.
            track(WebVerificationAnalyticsEvent(verificationType, FailedEvent("OTHER", message.toString(), 0)))
        } else if (messageType == WebMessageType.SKIP.label){
            webCallback.onFailed()
            track(WebVerificationAnalyticsEvent(verificationType, SkippedState()))
        }
    }
}
