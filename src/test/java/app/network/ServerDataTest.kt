/*
 * Runs the real prefetch, socket and HTTP client code against a local VerificationServer that is
 * started before each test and stopped after it. prefetch sends metadata naming the server's base
 * URL and a host identity and stores the config in the shared PrefetchHolder. join builds on
 * prefetch by connecting the socket and waiting for the room-joined event. The tests then drive
 * phone verification, step skipping and event tracking over that connection and check what the
 * server recorded. The After method clears trackers, the Koin scope and the socket so that one
 * test's state does not reach the next.
 */
package app.network

import analytics.logging.EventBus
import analytics.logging.track
import app.context.ScopeHolder
import app.core.storage.CacheStore
import app.json.JsonConfigurator
import app.locale.LocaleManager
import app.network.result.ApiResult
import app.phone.remote.TrackRemoteSource
import app.prefetch.PrefetchReporter
import app.prefetch.repo.DataPrefetchRepo
import app.prefetch.result.PrefetchResult
import app.prefetch2.PrefetchHolder
import app.sdk.core.common.data.network.ApiClient
import app.socket.NetworkStateProvider
import app.storage.PreferencesStore
import app.verification.WebStepsBuilder
import app.verification.parse.VerificationResultParser
import app.verification.remote.InitializationApi
import com.bravirex.metamap_sdk.Metadata
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.FlowEvent
import com.bravirex.sdk_components.common.models.clean.MetadataProxy
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import phoneverification.repo.ValidationDataSource
import stubs.server.VerificationServer
import verification.net.DeviceInfoProvider

/**
 * The data layer against the replacement server, which the Metadata setting MetaMapServer names.
 */
@RunWith(RobolectricTestRunner::class)
class ServerDataTest {

    /**
     * A fresh server for each test, so its verifications, codes and stats events start empty.
     */
    private lateinit var server: VerificationServer
    private val json = Json { JsonConfigurator.configure(this) }
    private val holder = PrefetchHolder()
    private val apiClient by lazy { ApiClient(holder) }
    /**
     * Kept so that stop can reset the provider join created and tests can reach it. It stays null
     * when a test never joins.
     */
    private var socket: NetworkStateProvider? = null

    @Before
    fun start() {
        server = VerificationServer().start()
        LocaleManager.attachContext(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        EventBus.setTrackers(emptyList())
        ScopeHolder.scope = null
        socket?.reset()
        server.stop()
    }

    private fun prefetch(): PrefetchResult.Success {
        // The metadata points the client at the local server and carries a host identity, which
        // the first test expects back unchanged.
        val metadata = Metadata("""{"MetaMapServer":"${server.baseUrl}","identityId":"host-identity-7"}""")
        val config = metadata.toConfig()
        holder.config = config
        val repo = DataPrefetchRepo(InitializationApi(apiClient.client, json), json)
        val result = runBlocking {
            repo.createAuthTokenIfNeeded("client-1", null, MetadataProxy(metadata.dataJson.toString(), config), config)
        }
        // If prefetch did not succeed, this cast throws and fails the test.
        return result as PrefetchResult.Success
    }

    /** Prefetches, connects the socket and returns the flow event the join produced. */
    private fun join(): FlowEvent.RoomJoined = runBlocking {
        // The data is stored in holder before the provider is built from that same holder.
        holder.prefetchedData = prefetch().prefetchedData
        val provider = NetworkStateProvider(holder, WebStepsBuilder(apiClient), json).also { socket = it }
        // 15 seconds bounds the whole join, so a missing event fails with a timeout instead of
        // hanging.
        withTimeout(15_000) {
            // UNDISPATCHED runs each collector until it suspends in first(), so both are
            // subscribed before connect. A collector started later could miss an event emitted
            // right after connect.
            val countries = async(start = CoroutineStart.UNDISPATCHED) {
                provider.state.filterIsInstance<FlowEvent.CountriesLoadedEvent>().first()
            }
            val joined = async(start = CoroutineStart.UNDISPATCHED) {
                provider.state.filterIsInstance<FlowEvent.RoomJoined>().first()
            }
            provider.connect()
            // Both events arrive, although the server sends them close together.
            assertTrue(countries.await().countries.any { it.code == "MX" })
            // Awaited after the countries check. The joined event becomes the function's result.
            joined.await()
        }
    }

    @Test
    fun prefetchCreatesTheVerificationWithTheHostsIdentity() {
        val result = prefetch()
        // single() also checks that prefetch created exactly one verification.
        val created = server.verifications.single()

        assertEquals(created.id, result.prefetchedData.verificationId)
        assertEquals("host-identity-7", result.prefetchedData.identityId)
        assertEquals("Local Test Shop", result.prefetchedData.merchant.name)
        assertEquals(created.voiceDigits, result.voiceDigits)
    }

    @Test
    fun joiningBuildsTheStepsOfTheServersFlow() {
        val steps = join().verificationFlow.verificationSteps

        // Checks both the count and the order of the ten steps. Index 7 must be the e-sign step,
        // which the last assertion relies on.
        assertEquals(
            listOf(
                DocumentVerificationStep::class, DocumentVerificationStep::class, DocumentVerificationStep::class,
                BiometryUpload::class, BiometryUpload::class, SmsUpload::class, EmailVerification::class,
                ESignVerificationStep::class, ConsentVerificationStep::class, WebVerificationStep::class,
            ),
            steps.map { it::class },
        )
        // Of the two biometry steps, voice liveness must come before selfie video.
        assertEquals(
            listOf(BiometryType.VOICE_LIVENESS, BiometryType.SELFIE_VIDEO),
            steps.filterIsInstance<BiometryUpload>().map { it.biometryType },
        )
        // The document link is expected to be absolute, built on the local server's base URL.
        assertEquals("${server.baseUrl}/static/terms-v1.pdf", (steps[7] as ESignVerificationStep).docsToSign.single().url)
    }

    @Test
    fun phoneCodeIsAnsweredByTheProcessedEvent() {
        join()
        // The id becomes available once join has run prefetch.
        val id = holder.prefetchedId
        val client = apiClient.client
        val phone = ValidationDataSource(DeviceInfoProvider(socket!!), TrackRemoteSource(client), CacheStore(client))
        val mexico = Country("MX", "Mexico", 52, false)

        runBlocking {
            assertTrue(phone.sendSms(id, mexico, "55 1234 5678") is ApiResult.NetworkSuccess)
            // The confirmation code is taken from the server's record for the phone step rather
            // than from a real SMS.
            val code = server.lastCode(VerificationStepType.PHONE_VERIFICATION.value)!!
            // Adds one and keeps four digits, so the result differs from a four-digit code: "1234"
            // gives "1235", and "9999" wraps to "0000".
            val wrong = ((code.toInt() + 1) % 10000).toString().padStart(4, '0')

            // The wrong code goes first and the right one after, so the second call checks that a
            // failed try still leaves the number verifiable.
            assertEquals(
                ConnectionDataType.PHONE_WRONG_CONFIRMATION_CODE,
                phone.verifyPhoneNumber(id, "55 1234 5678", mexico, wrong).error?.type,
            )
            assertNull(phone.verifyPhoneNumber(id, "55 1234 5678", mexico, code).error)
        }
    }

    @Test
    fun refusedRequestFailsAtOnceAndAnUnansweredOneTimesOut() {
        join()
        val provider = DeviceInfoProvider(socket!!)
        val skipApi = CacheStore(apiClient.client)

        runBlocking {
            // The flow has no selfie photo input, so the server refuses the skip.
            val started = System.currentTimeMillis()
            val refused = provider.processVerification(
                timeout = 10_000, stepType = VerificationStepType.SELFIE, converter = VerificationResultParser(),
            ) { skipApi.skip(holder.prefetchedId, VerificationStepType.SELFIE.value) }
            assertEquals(ConnectionDataType.OTHER, refused.error?.type)
            // A wait under 5 seconds, against a 10-second timeout, shows that the refusal ended
            // the wait early rather than timing out.
            assertTrue(System.currentTimeMillis() - started < 5_000)

            // A socket message without an input id is passed over while the answer is awaited.
            val unanswered = withTimeout(5_000) {
                // The 500 ms timeout inside a 5-second guard means the call must end on its own
                // timeout and report OTHER.
                provider.processVerification(
                    timeout = 500, stepType = VerificationStepType.SELFIE, converter = VerificationResultParser(),
                ) { socket!!.verificationInputsFlow.tryEmit(JSONObject("""{"data": {}}""")); ApiResult.NetworkSuccess(Unit) }
            }
            assertEquals(ConnectionDataType.OTHER, unanswered.error?.type)
        }
    }

    @Test
    fun trackedEventsReachTheServersStatsNamespace() {
        holder.verificationFlow = join().verificationFlow
        val provider = socket!!
        // A minimal Koin scope gives the tracking code the socket provider and the Json instance.
        ScopeHolder.scope = koinApplication { modules(module { single { provider }; single { json } }) }
        PrefetchReporter(PreferencesStore(RuntimeEnvironment.getApplication()), holder, EventBus).reportPrefetchConfig()

        track(UserActionEvent(ClickedState(), "documentCamera", "capturePhotoButton"))

        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 seconds, because the tracked event reaches the server
        // only after track has returned.
        while (server.statsEvents.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // single() also fails the test if more than one event arrived.
        val sent = server.statsEvents.single()
        assertEquals("userAction", sent.getString("event"))
        val args = sent.getJSONArray("args").getJSONObject(0)
        assertEquals("capturePhotoButton", args.getJSONObject("data").getString("uiElement"))
        // The session id must equal the joined flow's id, tying the event to this verification.
        assertEquals(holder.verificationFlow.id, args.getString("verificationSessionId"))
    }
}
