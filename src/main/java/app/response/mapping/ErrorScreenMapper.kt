/*
 * Prepares error-screen content. Network error codes are reduced to a connection data type, and
 * that type's resource ids are resolved through the Context into the icon, heading, subheading and
 * button label the screen shows.
 */
package app.response.mapping

import android.content.Context
import app.network.result.ErrorCode
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

internal object ErrorScreenMapper {

    fun toErrorScreenInput(type: ConnectionDataType, context: Context) = ErrorScreenInputData(
        drawableResource = type.icon,
        heading = context.getString(type.title),
        // An entry without a description (0) has no subheading.
        subHeading = if (type.description != 0) context.getString(type.description) else null,
        primaryButtonName = context.getString(type.buttonLabel),
        analytics = ErrorScreenFactory.primaryAnalytics(),
        mediaVerificationId = type.key,
    )

    /**
     * Only server errors and unknown-host errors get their own type, the latter shown as no
     * internet connection. All other codes fall to OTHER.
     */
    fun toScreenErrorType(code: ErrorCode): ConnectionDataType = when (code) {
        ErrorCode.SERVER_ERROR -> ConnectionDataType.SERVER_ERROR
        ErrorCode.UNKNOWN_HOST_ERROR -> ConnectionDataType.NO_INTERNET_CONNECTION
        else -> ConnectionDataType.OTHER
    }
}
