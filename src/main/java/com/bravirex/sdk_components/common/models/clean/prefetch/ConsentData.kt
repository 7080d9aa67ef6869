package com.bravirex.sdk_components.common.models.clean.prefetch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One additional consent the created verification asks for.
 */
@Parcelize
data class ConsentData(
    val country: String,
    val documents: List<String>,
    val checked: Boolean,
    val stepId: String,
) : Parcelable
