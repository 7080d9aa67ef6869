/*
 * Sends each tracked event over the socket under the event's name, wrapping its JSON in an object
 * with the session values given at construction. The socket manager and Json come from Koin's
 * inject, so they are resolved lazily on the first event.
 */
package app.prefetch

import analytics.logging.AnalyticsEvent
import analytics.logging.EventTracker
import app.context.ScopeProvider
import app.socket.NetworkStateProvider
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.json.JSONTokener
import org.koin.core.component.inject

/**
 * Tracker installed by PrefetchReporter: sends every tracked event, with the session values it
 * was built with, to the server's stats namespace.
 */
internal class WebVerificationViewModel(
    private val prefetchConfig: Config?,
    private val verificationSessionId: String,
    private val verificationCountryCode: String?,
    private val deviceLocale: String,
    private val appLocale: String,
    private val savedLocale: String,
) : EventTracker, ScopeProvider {

    private val socketManager: NetworkStateProvider by inject()
    private val json: Json by inject()

    override fun <T> onEvent(event: AnalyticsEvent<T>) {
        // The payload is encoded with the event's own serializer, then parsed back with
        // JSONTokener. This way "data" holds a JSON value rather than a quoted string.
        val payload = json.encodeToString(event.serializer, event.toJsonElement())
        socketManager.emit(event.name, JSONObject().apply {
            put("data", JSONTokener(payload).nextValue())
            put("verificationSessionId", verificationSessionId)
            put("verificationCountryCode", verificationCountryCode)
            // Putting a null value removes the key in org.json, so a missing config or country
            // code leaves that key out of the message.
            put("sdkType", prefetchConfig?.sdkType)
            put("deviceLocale", deviceLocale)
            put("appLocale", appLocale)
            put("savedLocale", savedLocale)
        })
    }
}
