package com.bravirex.sdk_components.common.models.clean.prefetch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The merchant named by the OAuth id_token.
 */
@Parcelize
data class Merchant(
    val name: String,
    val id: String,
) : Parcelable
