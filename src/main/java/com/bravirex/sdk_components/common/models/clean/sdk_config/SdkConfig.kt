/*
 * Holds the SDK's optional privacy policy URI and makes it Parcelable. writeToParcel writes the
 * one nullable string and CREATOR reads it back from the same slot, so a null survives the round
 * trip.
 */
package com.bravirex.sdk_components.common.models.clean.sdk_config

import android.os.Parcel
import android.os.Parcelable

data class SdkConfig(
    val privacyPolicyUri: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(privacyPolicyUri)
    }

    companion object CREATOR : Parcelable.Creator<SdkConfig> {
        override fun createFromParcel(parcel: Parcel): SdkConfig {
            return SdkConfig(parcel.readString())
        }

        override fun newArray(size: Int): Array<SdkConfig?> {
            return arrayOfNulls(size)
        }
    }
}
