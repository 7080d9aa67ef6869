/*
 * Collects the country of each allowed region into IP validation settings, skipping regions
 * without a country; absent regions give an empty list.
 */
package app.response.mapping

import com.bravirex.sdk_components.common.models.clean.ip_validation.IpValidation
import com.bravirex.sdk_components.common.models.socket.response.join_room.IpValidationResponse

internal fun IpValidationResponse.toIpValidation(): IpValidation = IpValidation(
    allowedRegions = allowedRegions?.mapNotNull { it.country } ?: listOf()
)
