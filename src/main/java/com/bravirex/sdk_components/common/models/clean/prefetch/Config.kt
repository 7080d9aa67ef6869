package com.bravirex.sdk_components.common.models.clean.prefetch

import android.os.Parcel
import android.os.Parcelable

/**
 * SDK settings taken from the host's Metadata; written inline by MetadataProxy, so writeToParcel
 * and createFromParcel keep the same field order. No Metadata key sets environment, so the
 * built-in production hosts are used unless metaMapServerUrl names a server.
 */
data class Config(
    val metaMapServerUrl: String? = null,
    val sdkType: String? = null,
    val identityId: String? = null,
    val showDebugLogs: Boolean = false,
    val fixedLanguage: String? = null,
    val buttonColor: Int? = null,
    val buttonTextColor: Int? = null,
    val environment: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(metaMapServerUrl)
        parcel.writeString(sdkType)
        parcel.writeString(identityId)
        parcel.writeInt(if (showDebugLogs) 1 else 0)
        parcel.writeString(fixedLanguage)
        parcel.writeValue(buttonColor)
        parcel.writeValue(buttonTextColor)
        parcel.writeString(environment)
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config = Config(
            metaMapServerUrl = parcel.readString(),
            sdkType = parcel.readString(),
            identityId = parcel.readString(),
            showDebugLogs = parcel.readInt() != 0,
            fixedLanguage = parcel.readString(),
            buttonColor = parcel.readValue(Int::class.java.classLoader) as Int?,
            buttonTextColor = parcel.readValue(Int::class.java.classLoader) as Int?,
            environment = parcel.readString(),
        )

        override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
    }
}
