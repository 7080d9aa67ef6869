/*
 * Serializable signature payload; readDetails has no default, so callers and decoded input must
 * always supply it.
 */
package com.bravirex.sdk_components.feature_data.esign.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
class ESignData(
    private val fullName: String? = null,
    private val readDetails: List<ESignReadDetails>,
    private val signedAt: String? = null
)
