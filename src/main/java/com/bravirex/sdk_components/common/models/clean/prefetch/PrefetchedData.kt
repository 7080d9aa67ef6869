package com.bravirex.sdk_components.common.models.clean.prefetch

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Session data of one verification: the host's client id (authToken), the OAuth access token
 * and the created verification. Kept in the SavedStateHandle under "ARG_DATA_PREFETCH".
 */
@Parcelize
data class PrefetchedData(
    val authToken: String,
    val accessToken: String,
    val verificationId: String,
    val identityId: String,
    val config: Config?,
    val consentData: List<ConsentData>?,
    val merchant: Merchant,
    val countryCode: String? = null,
) : Parcelable
