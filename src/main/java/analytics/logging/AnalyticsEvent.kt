/*
 * Base type for events that pair a name with their payload's serializer.
 */
package analytics.logging

import kotlinx.serialization.KSerializer

internal abstract class AnalyticsEvent<T>(
    val name: String,
    val serializer: KSerializer<T>,
) {
    abstract fun toJsonElement(): T
}
