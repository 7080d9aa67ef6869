/*
 * A verification step that asks for biometry of a given BiometryType. It is parcelled as the enum
 * constant name and restored with valueOf.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

data class BiometryUpload(
    val biometryType: BiometryType
) : VerificationStep(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The constant name, not its value string, is written. valueOf in createFromParcel throws
        // if the name read matches no constant, and the !! throws on null.
        parcel.writeString(biometryType.name)
    }

    companion object CREATOR : Parcelable.Creator<BiometryUpload> {
        override fun createFromParcel(parcel: Parcel): BiometryUpload {
            return BiometryUpload(BiometryType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<BiometryUpload?> {
            return arrayOfNulls(size)
        }
    }
}
