/*
 * Maps input responses into clean Input models. It translates numeric status codes, supplies
 * default page data and converts any attached error with the given Json instance.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputData
import com.bravirex.sdk_components.common.models.clean.input.InputDataPages
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import com.bravirex.sdk_components.common.models.socket.response.join_room.ErrorResponse
import com.bravirex.sdk_components.common.models.socket.response.join_room.InputResponse
import kotlinx.serialization.json.Json

internal fun InputResponse.toInput(json: Json): Input {
    val errors: ErrorResponse? = errorResponse
    val inputData: InputData? = inputData?.let { data ->
        InputData(
            inputDataPages = data.inputDataPages?.let {
                // Missing page data and a missing front flag both count as the front page not
                // having succeeded.
                InputDataPages(
                    frontSuccessful = it.front ?: false
                )
            } ?: InputDataPages(false),
            countryCode = data.countryCode,
        )
    }
    // A status of 100 means in progress and 200 means success. Any other code, for example 404, is
    // treated as an error.
    val status = when (this.status) {
        100 -> InputStatus.IN_PROGRESS
        200 -> InputStatus.SUCCESS
        else -> InputStatus.ERROR
    }
    return Input(id, status, group, inputData, errors?.toInputError(json))
}

internal fun List<InputResponse>.toInputs(json: Json): List<Input> = map { it.toInput(json) }
