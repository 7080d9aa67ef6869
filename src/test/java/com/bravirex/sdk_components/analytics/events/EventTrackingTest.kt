/*
 * Registers one anonymous tracker on the global EventBus, fires three events through track, and
 * compares what the tracker saw: each event's name and its payload as JSON text. The expected
 * strings pin the wire names, the key order and the value spellings, so renaming a serialized
 * property fails here. EventBus holds its trackers globally, so the @After hook clears them and
 * later tests don't feed this list.
 */
package com.bravirex.sdk_components.analytics.events

import analytics.logging.AnalyticsEvent
import analytics.logging.EventBus
import analytics.logging.EventTracker
import analytics.logging.track
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEvent
import com.bravirex.sdk_components.analytics.events.navigation.NavigationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.navigation.NavigationState
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class EventTrackingTest {

    /**
     * Holds name and JSON pairs. The assertion expects them in the same order as the track calls.
     */
    private val sent = mutableListOf<Pair<String, String>>()

    @After
    fun removeTracker() = EventBus.setTrackers(emptyList())

    @Test
    fun trackedEventsReachTheTrackerWithTheirWireNameAndPayload() {
        EventBus.setTrackers(listOf(object : EventTracker {
            override fun <T> onEvent(event: AnalyticsEvent<T>) {
                // The event supplies both the serializer and the element, so the string is exactly
                // the event's own serialized form.
                sent += event.name to Json.encodeToString(event.serializer, event.toJsonElement())
            }
        }))

        track(UserActionEvent(ClickedState(), "documentCamera", "capturePhotoButton"))
        // The test passes no pageId, yet the expected payload carries pageId back. The null
        // message still appears as errorMessage:null rather than being dropped.
        track(DocumentVerificationEvent(FailedEvent("E42", null, 2), group = 1))
        track(NavigationAnalyticsEvent("documentCamera", NavigationState.OPENED))

        assertEquals(
            listOf(
                "userAction" to """{"userActionType":"clicked","currentScreen":"documentCamera","uiElement":"capturePhotoButton"}""",
                "documentUpload" to """{"uploadState":{"name":"failed","errorCode":"E42","retryCount":2,"errorMessage":null},"group":1,"pageId":"back"}""",
                "navigation" to """{"currentScreen":"documentCamera","navigationState":"opened"}""",
            ),
            sent
        )
    }
}
