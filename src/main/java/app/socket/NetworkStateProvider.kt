package app.socket

import app.log.Logger2
import app.prefetch2.PrefetchHolder
import app.response.mapping.CountryMapper
import app.response.mapping.InputMapper
import app.response.mapping.SdkConfigMapper
import app.response.mapping.VerificationFlowMapper
import app.response.mapping.VerificationResultMapper
import app.response.mapping.WebContainerConfigMapper
import app.verification.WebStepsBuilder
import com.bravirex.sdk_components.common.models.clean.FlowEvent
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.socket.response.countries.CountryResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.JoinRoomResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import h.c.b.b_2
import h.c.b.d_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONException
import org.json.JSONObject
import java.net.URI

class NetworkStateProvider(
	private val prefetchDataHolder: PrefetchHolder,
	private val merlinManager: WebStepsBuilder,
	private val jsonBuilder: Json
) {
	
	/**
	 * These lazy values read the prefetched data on first use, so the holder must have data before
	 * any socket is touched.
	 */
	private val prefetchedData by lazy {
		prefetchDataHolder.getPrefetchedData()
	}
	private val clientKey by lazy {
		prefetchedData.clientKey
	}
	private val flowId by lazy {
		prefetchedData.flowId
	}
	private val socketUrl by lazy {
		resolveSocketUrl(prefetchedData.config?.environment)
	}
	
	/**
	 * Both sockets share the URL, path and client-key token and differ only in namespace.
	 */
	private val verificationSocket: d_2 by lazy {
		val uri = URI(socketUrl)
		val options = b_2.o()
		options.b = "/ws/socket.io"
		options.d = true
		options.p = "token=$clientKey"
		options.g = 843
		options.l = arrayOf("websocket")
		options.r = true
		b_2(uri, options).j0("/verification-flow")
	}
	
	private val statsSocket: d_2 by lazy {
		val uri = URI(socketUrl)
		val options = b_2.o()
		options.b = "/ws/socket.io"
		options.d = true
		options.p = "token=$clientKey"
		options.g = 843
		options.l = arrayOf("websocket")
		options.r = true
		b_2(uri, options).j0("/sdk-stats")
	}
	
	/* Latest event parsed from the verification socket */
	private val _state = MutableStateFlow<FlowEvent>(FlowEvent.EmptyEvent)
	val state: StateFlow<FlowEvent> = _state
	
	val verificationInputsFlow = MutableStateFlow<JSONObject?>(null)
	
	val inputsFlow = MutableStateFlow<List<Input>?>(null)
	
	
	fun connect() {
		verificationSocket.e("joinRoom.completed", ::onJoinRoomCompleted)
		verificationSocket.e("verification.input.processed", ::onVerificationInputProcessed)
		verificationSocket.e("connect", ::onConnected)
		verificationSocket.e("countries.list", ::onCountriesList)
		
		statsSocket.y()
		verificationSocket.y()
	}
	
	fun isConnected(): Boolean {
		// True only when both sockets report true.
		return verificationSocket.z() && statsSocket.z()
	}
	
	fun reset() {
		// Returning here keeps the lazy sockets from being created, and the prefetched data read,
		// when nothing was prefetched.
		if (!prefetchDataHolder.hasPrefetchedData()) return
		
		verificationSocket.B()
		verificationSocket.b()
		
		statsSocket.B()
		statsSocket.b()
	}
	
	/**
	 * Formatting the args for the log can throw JSONException.
	 */
	@Throws(JSONException::class)
	fun emit(event: String, args: JSONObject) {
		Logger2.logInfo("SocketManager $event ${args.toString(2)}" )
		statsSocket.a(event, args)
	}
	
	private fun onJoinRoomCompleted(os: Array<out Any>) {
		// The first argument must be a JSONObject or absent. Any other type throws
		// ClassCastException.
		val message = os.firstOrNull() as JSONObject?
		if (message != null) {
			Logger2.logInfo("SocketManager joinRoom.completed ${message.toString(2)}")
			
			// The payload must carry a "data" object, otherwise !! throws.
			val json = message.optJSONObject("data")!!.toString()
			val jsonElement = jsonBuilder.parseToJsonElement(json)
			
			val joinRoomResponse = jsonBuilder.decodeFromJsonElement<JoinRoomResponse>(
				jsonElement,
			)
			val inputs = joinRoomResponse.inputs?.let { InputMapper.toInputs(it, jsonBuilder) }
			val sdkConfig = joinRoomResponse.sdkConfig?.let { SdkConfigMapper.toSdkConfig(it) }
			val webContainerConfigs =
				WebContainerConfigMapper.toWebContainerConfigs(joinRoomResponse.webContainerConfigs)
			
			var verificationFlow = VerificationFlowMapper.toVerificationFlow(joinRoomResponse.verificationFlow, jsonBuilder)
			
			// Web steps are built before the event is published, so observers never see the
			// unbuilt steps.
			verificationFlow = verificationFlow.copy(
				verificationSteps = merlinManager.buildWebSteps(
					verificationFlow.verificationSteps,
					inputs,
					webContainerConfigs
				)
			)
			
			// Null inputs become an empty list here, while inputsFlow keeps null.
			_state.value = FlowEvent.RoomJoinedEvent(
				inputs = inputs ?: emptyList(),
				flow = verificationFlow,
				webContainerConfigs = webContainerConfigs,
				sdkConfig = sdkConfig
			)
			
			inputsFlow.value = inputs
		}
	}
	
	private fun onVerificationInputProcessed(os: Array<out Any>) {
		val message = os.firstOrNull() as JSONObject?
		if (message != null) {
			Logger2.logInfo("SocketManager verification.input.processed}  ${message.toString(2)}")
			
			// The whole message is decoded here, not its "data" field.
			var jsonElement: JsonElement = jsonBuilder.parseToJsonElement(message.toString())
			val verificationResultResponse = jsonBuilder.decodeFromJsonElement<VerificationResultResponse>(
				jsonElement,
			)
			val verificationResult =
				VerificationResultMapper.toVerificationResult(verificationResultResponse, jsonBuilder)
			
			_state.value = FlowEvent.VerificationResultEvent(verificationResult)
			verificationInputsFlow.value = message
		}
	}
	
	private fun onConnected(os: Array<out Any>) {
		// Each "connect" event sends a new joinRoom request for flowId.
		verificationSocket.a("joinRoom", JSONObject().also {
			it.put("room", flowId)
		})
	}
	
	private fun onCountriesList(os: Array<out Any>) {
		val message = os.firstOrNull() as JSONObject?
		if (message != null) {
			Logger2.logInfo("SocketManager countries.list ${message.toString(2)}")
			
			// Throws JSONException if "data" is missing or not an array.
			val json = message.getJSONArray("data").toString()
			val jsonElement = jsonBuilder.parseToJsonElement(json)
			
			val countriesList = jsonBuilder.decodeFromJsonElement<List<CountryResponse>>(
				jsonElement
			)
			val countries = CountryMapper.toCountries(countriesList)
			
			_state.value = FlowEvent.CountriesLoadedEvent(countries)
		}
	}
	
	private fun resolveSocketUrl(environment: String?): String =
		when {
			environment == null -> LIVE_API_SOCKET
			environment == "staging" -> STAGE_API_SOCKET
			environment.startsWith("devel") -> "wss://api.$environment.sdkhost.example"
			else -> throw IllegalArgumentException("Unhandled environment")
		}
	
	companion object {
		private const val LIVE_API_SOCKET = "wss://api.sdkhost.example"
		private const val STAGE_API_SOCKET = "wss://api.stage.sdkhost.example"
	}
	
}
