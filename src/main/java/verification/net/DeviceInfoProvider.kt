package verification.net

import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import com.bravirex.sdk_components.common.models.clean.verification.VerificationResult
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStepType
import app.response.mapping.InputResultConverter
import app.response.mapping.ErrorScreenMapper
import app.socket.NetworkStateProvider
import app.network.result.ApiResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONObject

internal class DeviceInfoProvider(
    private val socketManager: NetworkStateProvider,
) {

    suspend fun <T> processVerification(
        timeout: Long = 15000,
        stepType: VerificationStepType,
        converter: InputResultConverter<T>,
        inputId: Int? = null,
        isIdOnRoot: Boolean = false,
        request: suspend () -> ApiResult<*>
    ): VerificationResult<T> {
        // Rendezvous channel: the first result received wins, and each sender suspends until it is
        // taken.
        val channel = Channel<VerificationResult<T>>()
        // Passing this Job replaces the scope as parent, so coroutineScope returns at once;
        // cancelling it later stops the timer and both collectors.
        val job = Job()

        coroutineScope {
            // Fails with a generic error once the timeout has passed
            launch(Dispatchers.Default + job) {
                delay(timeout)
                if (!channel.isClosedForSend) {
                    channel.send(
                        VerificationResult(
                            data = null,
                            error = VerificationError(ConnectionDataType.OTHER),
                        )
                    )
                }
            }

            // Result pushed over the socket for this step; subscribed at once, before the request
            // below is sent, so a fast answer is not missed
            launch(Dispatchers.Default + job, start = CoroutineStart.UNDISPATCHED) {
                // drop(1) skips the first emitted value, so only values emitted after collection
                // starts count.
                socketManager.verificationInputsFlow
                    .drop(1)
                    .filterNotNull()
                    .filter { inputJson ->
                        val id = extractId(inputJson, isIdOnRoot)
                        // A missing or null id never equals the step value, so such messages are
                        // ignored.
                        id == stepType.value
                    }
                    .collect { inputJson ->
                        if (!channel.isClosedForSend) {
                            channel.send(converter.fromJson(inputJson))
                        }
                    }
            }

            // Sends the request, then waits for the matching input to leave the in-progress state
            launch(Dispatchers.Default + job) {
                val result = request()

                when (result) {
                    is ApiResult.NetworkSuccess -> {
                        socketManager.inputsFlow
                            .drop(1)
                            .filterNotNull()
                            .map { inputs -> findMatchingInput(inputs, stepType, inputId) }
                            .filterNotNull()
                            .filter { it.status?.code != InputStatus.IN_PROGRESS.code }
                            .collect { input ->
                                if (!channel.isClosedForSend) {
                                    channel.send(converter.fromInput(input))
                                }
                            }
                    }

                    is ApiResult.ApiError -> {
                        // Errors are sent at once, with no wait on the socket.
                        if (!channel.isClosedForSend) {
                            channel.send(
                                VerificationResult(
                                    data = null,
                                    error = VerificationError(ErrorScreenMapper.toScreenErrorType(result.error)),
                                )
                            )
                        }
                    }
                }
            }
        }

        // The timer guarantees a value after timeout ms (15000 ms is 15 s by default) if neither
        // other source delivers first.
        val result = try {
            channel.consumeAsFlow().first()
        } finally {
            channel.close()
            // Stops whichever senders lost the race, or all of them when the caller is cancelled,
            // so they don't keep collecting.
            job.cancel()
        }
        return result
    }

    private fun extractId(json: JSONObject, isIdOnRoot: Boolean): String? {
        return if (isIdOnRoot) {
            // optString gives "" when "id" is absent; optJSONObject gives null when "data" is
            // absent.
            json.optString("id")
        } else {
            json.optJSONObject("data")?.optString("inputId")
        }
    }

    private fun findMatchingInput(
        inputs: List<Input>,
        stepType: VerificationStepType,
        inputId: Int?
    ): Input? {
        // A null inputId matches only inputs whose group is also null.
        return inputs.firstOrNull { input ->
            input.id == stepType.value && inputId == input.group
        }
    }

    companion object
}
