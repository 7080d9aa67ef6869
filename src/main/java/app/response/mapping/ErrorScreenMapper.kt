package app.response.mapping

import android.content.Context
import app.network.error.ErrorCode
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenInputData

/**
 * Resolves every label through the given context, so the strings follow its current locale.
 */
internal fun ConnectionDataType.toErrorScreenInput(context: Context) = ErrorScreenInputData(
    drawable = drawableResource,
    title = context.getString(this.titleRes),
    subtitle = context.getString(this.subtitleRes),
    primaryBtnLabel = context.getString(this.primaryButtonLabelRes),
    primaryAnalytics = ErrorScreenFactory.primaryAnalytics(),
    mediaVerificationId = mediaVerificationId,
)

internal fun ErrorCode.toScreenErrorType(): ConnectionDataType = when (this) {
    ErrorCode.SERVER_ERROR -> ConnectionDataType.SERVER_ERROR
    // An unresolvable host is shown as having no internet connection; all other codes besides
    // server errors share one generic screen.
    ErrorCode.UNKNOWN_HOST_ERROR -> ConnectionDataType.NO_INTERNET_CONNECTION
    else -> ConnectionDataType.OTHER
}
