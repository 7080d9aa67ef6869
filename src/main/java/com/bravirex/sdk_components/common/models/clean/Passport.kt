package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Passport(
    override var country: Country? = null,
    override var region: String? = null,
) : Document, Parcelable {
    /**
     * The id uses hyphens while type is camel case; both strings are kept exactly as written.
     */
    override val id = "passport"
    override val type = "passport"
    override val isMultiPage = false
}
