/*
 * Outcomes of a prefetch. Success carries the data and optional voice digits, Failure carries a
 * ConnectionDataType, and three objects mark states that carry no data.
 */
package app.prefetch.result

import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData

sealed class PrefetchResult {
    class Success(
        val prefetchedData: PrefetchedData,
        val voiceDigits: String?,
    ) : PrefetchResult()

    class Failure(val mediaVerificationError: ConnectionDataType) : PrefetchResult()

    object Loading : PrefetchResult()
    object Cancelled : PrefetchResult()
    object Pending : PrefetchResult()
}
