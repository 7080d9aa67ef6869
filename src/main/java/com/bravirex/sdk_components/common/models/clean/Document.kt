/*
 * Common contract for parcelable document kinds; displayName and fields default to null unless an
 * implementation overrides them.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcelable

interface Document : Parcelable {
    val id: String
    val type: String
    var country: Country?
    var region: String?
    val displayName: String? get() = null
    val fields: Map<String, String>? get() = null
    val isMultiPage: Boolean
}
