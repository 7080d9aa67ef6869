/*
 * Parcelable single-page proof-of-residency document carrying an optional residency type alongside
 * the country and region declared by Document.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProofOfResidency(
    val porType: ProofOfResidencyType? = null,
    override var country: Country? = null,
    override var region: String? = null,
) : Document, Parcelable {
    override val id = "proof-of-residency"
    override val type = "proofOfResidency"
    override val isMultiPage = false
}
