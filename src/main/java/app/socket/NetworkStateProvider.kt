/*
 * Opens two socket.io connections to one server, a verification namespace and a stats namespace,
 * both authorised with the prefetched access token. The server address comes from the config's
 * server URL when present, else from its environment name. connect() registers the verification
 * handlers and then connects, and every "connect" event asks to join the room for the prefetched
 * verification id. The join, input-result and country-list messages are decoded with kotlinx
 * serialization, mapped to clean models and published on state; join inputs also go to inputsFlow
 * and raw input results to verificationInputsFlow. Outgoing events from emit() go out on the stats
 * socket only.
 */
package app.socket

import app.log.SdkLogger
import app.prefetch2.PrefetchHolder
import app.response.mapping.toCountries
import app.response.mapping.toInputs
import app.response.mapping.toSdkConfig
import app.response.mapping.toVerificationFlow
import app.response.mapping.toVerificationResult
import app.response.mapping.toWebContainerConfigs
import app.verification.WebStepsBuilder
import com.bravirex.sdk_components.common.models.clean.FlowEvent
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.socket.response.countries.CountryResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.JoinRoomResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.VerificationResultResponse
import io.socket.client.Manager
import io.socket.client.Socket
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import org.json.JSONException
import org.json.JSONObject
import java.net.URI

internal class NetworkStateProvider(
	private val prefetchDataHolder: PrefetchHolder,
	private val webStepsBuilder: WebStepsBuilder,
	private val jsonBuilder: Json
) {
	
	/**
	 * Resolved on first access, so the holder must already hold prefetched data when a socket, the
	 * token or the id is first read.
	 */
	private val prefetchedData by lazy {
		prefetchDataHolder.prefetchedData
	}
	private val accessToken by lazy {
		prefetchedData.accessToken
	}
	private val verificationId by lazy {
		prefetchedData.verificationId
	}
	private val socketUrl by lazy {
		prefetchedData.config?.metaMapServerUrl?.let { resolveServerSocketUrl(it) }
			?: resolveSocketUrl(prefetchedData.config?.environment)
	}
	
	/**
	 * Both sockets share the URL, path and access token and differ only in namespace.
	 */
	private val verificationSocket: Socket by lazy {
		val uri = URI(socketUrl)
		val options = Manager.Options()
		options.path = "/ws/socket.io"
		options.secure = true
		options.query = "token=$accessToken"
		options.policyPort = 843
		options.transports = arrayOf("websocket")
		options.reconnection = true
		Manager(uri, options).socket("/verification-flow")
	}
	
	/**
	 * Only this socket carries outgoing events from emit(); it has no listeners of its own.
	 */
	private val statsSocket: Socket by lazy {
		val uri = URI(socketUrl)
		val options = Manager.Options()
		options.path = "/ws/socket.io"
		options.secure = true
		options.query = "token=$accessToken"
		options.policyPort = 843
		options.transports = arrayOf("websocket")
		options.reconnection = true
		Manager(uri, options).socket("/sdk-stats")
	}
	
	/* Events parsed from the verification socket; buffered so that two close together are both delivered */
	private val _state = MutableSharedFlow<FlowEvent>(replay = 1, extraBufferCapacity = 16)
	/**
	 * Read-only view; events() and observeConnectionState() both return this same flow.
	 */
	val state: SharedFlow<FlowEvent> = _state
	
	// Starts with a replayed null, which DeviceInfoProvider drops, like a state flow's initial value
	val verificationInputsFlow = MutableSharedFlow<JSONObject?>(replay = 1, extraBufferCapacity = 16)
		.apply { tryEmit(null) }
	
	/**
	 * Holds the inputs of the latest join; it is null before the first join and also when the join
	 * response carried no inputs.
	 */
	val inputsFlow = MutableStateFlow<List<Input>?>(null)
	
	
	/**
	 * Handlers are attached before connecting so the first "connect" event already reaches
	 * onConnected and sends joinRoom.
	 */
	fun connect() {
		verificationSocket.on("joinRoom.completed", ::onJoinRoomCompleted)
		verificationSocket.on("verification.input.processed", ::onVerificationInputProcessed)
		verificationSocket.on("connect", ::onConnected)
		verificationSocket.on("countries.list", ::onCountriesList)
		
		statsSocket.connect()
		verificationSocket.connect()
	}
	
	fun disconnect() = reset()
	
	fun events(): SharedFlow<FlowEvent> = state
	
	fun observeConnectionState(): SharedFlow<FlowEvent> = state
	
	/**
	 * True only while both sockets report a live connection.
	 */
	fun isConnected(): Boolean {
		return verificationSocket.connected() && statsSocket.connected()
	}
	
	fun reset() {
		// Returning here keeps the lazy sockets, and the prefetched data they read, from being
		// touched when nothing was prefetched.
		if (!prefetchDataHolder.hasPrefetchedData()) return
		
		// off() drops every listener before disconnecting, so a later connect() attaches a fresh
		// set.
		verificationSocket.off()
		verificationSocket.disconnect()
		
		statsSocket.off()
		statsSocket.disconnect()
	}
	
	/**
	 * toString(2) in the log line can throw JSONException, which this declares.
	 */
	@Throws(JSONException::class)
	fun emit(event: String, args: JSONObject) {
		SdkLogger.logInfo("SocketManager $event ${args.toString(2)}" )
		statsSocket.emit(event, args)
	}
	
	private fun onJoinRoomCompleted(args: Array<out Any>) {
		val message = args.firstOrNull() as JSONObject?
		if (message != null) {
			SdkLogger.logInfo("SocketManager joinRoom.completed ${message.toString(2)}")
			
			// Only the "data" object of the message is decoded as the join response.
			val json = message.optJSONObject("data")!!.toString()
			val jsonElement = jsonBuilder.parseToJsonElement(json)
			
			val joinRoomResponse = jsonBuilder.decodeFromJsonElement<JoinRoomResponse>(
				jsonElement,
			)
			val inputs = joinRoomResponse.inputs?.toInputs(jsonBuilder)
			val sdkConfig = joinRoomResponse.sdkConfigResponse?.toSdkConfig()
			val webContainerConfigs =
				joinRoomResponse.webContainerConfigs.toWebContainerConfigs()
			
			var verificationFlow = joinRoomResponse.verificationFlowResponse.toVerificationFlow(jsonBuilder)
			
			// The flow's steps are replaced by those the builder derives from the original steps,
			// the inputs and the web container configs.
			verificationFlow = verificationFlow.copy(
				verificationSteps = webStepsBuilder.buildWebSteps(
					verificationFlow.verificationSteps,
					inputs,
					webContainerConfigs
				)
			)
			
			// Missing inputs become an empty list here but stay null in inputsFlow; the event is
			// emitted before inputsFlow changes.
			_state.tryEmit(FlowEvent.RoomJoined(
				inputs = inputs ?: emptyList(),
				verificationFlow = verificationFlow,
				webContainerConfig = webContainerConfigs,
				sdkConfig = sdkConfig
			))
			
			inputsFlow.value = inputs
		}
	}
	
	private fun onVerificationInputProcessed(args: Array<out Any>) {
		val message = args.firstOrNull() as JSONObject?
		if (message != null) {
			SdkLogger.logInfo("SocketManager verification.input.processed}  ${message.toString(2)}")
			
			// Unlike the join handler, the whole message, not a "data" field, is decoded.
			val jsonElement: JsonElement = jsonBuilder.parseToJsonElement(message.toString())
			val verificationResultResponse = jsonBuilder.decodeFromJsonElement<VerificationResultResponse>(
				jsonElement,
			)
			val verificationResult =
				verificationResultResponse.toVerificationResult(jsonBuilder)
			
			_state.tryEmit(FlowEvent.VerificationResultEvent(verificationResult))
			// Subscribers to the raw flow receive the message after the parsed result event has
			// been emitted.
			verificationInputsFlow.tryEmit(message)
		}
	}
	
	private fun onConnected(args: Array<out Any>) {
		// Each "connect" event sends a new joinRoom request for verificationId.
		verificationSocket.emit("joinRoom", JSONObject().also {
			it.put("room", verificationId)
		})
	}
	
	private fun onCountriesList(args: Array<out Any>) {
		val message = args.firstOrNull() as JSONObject?
		if (message != null) {
			SdkLogger.logInfo("SocketManager countries.list ${message.toString(2)}")
			
			// getJSONArray throws if "data" is missing or not an array, so the payload must carry
			// the country array there.
			val json = message.getJSONArray("data").toString()
			val jsonElement = jsonBuilder.parseToJsonElement(json)
			
			val countriesList = jsonBuilder.decodeFromJsonElement<List<CountryResponse>>(
				jsonElement
			)
			val countries = countriesList.toCountries()
			
			_state.tryEmit(FlowEvent.CountriesLoadedEvent(countries))
		}
	}
	
	private fun resolveSocketUrl(environment: String?): String =
		when {
			// For example null gives the live host, "staging" the stage host, and "devel1" a host
			// built from the name itself.
			environment == null -> LIVE_API_SOCKET
			environment == "staging" -> STAGE_API_SOCKET
			environment.startsWith("devel") -> "wss://api.$environment.sdkhost.example"
			else -> throw IllegalArgumentException("Unhandled environment")
		}
	
	/**
	 * The server setting's own host and port, with ws for http and wss for https.
	 */
	private fun resolveServerSocketUrl(serverUrl: String): String {
		val uri = URI(serverUrl)
		// Any other scheme, including none, gives ws; the path and query of the setting are
		// dropped.
		val scheme = if (uri.scheme == "https" || uri.scheme == "wss") "wss" else "ws"
		return URI(scheme, null, uri.host, uri.port, null, null, null).toString()
	}
	
	companion object {
		private const val LIVE_API_SOCKET = "wss://api.sdkhost.example"
		private const val STAGE_API_SOCKET = "wss://api.stage.sdkhost.example"
	}
	
}
