package com.bravirex.sdk_components.common.models.clean.ip_validation

import android.os.Parcel
import android.os.Parcelable

/**
 * Country codes the flow accepts connections from; written inline by VerificationFlow.
 */
data class IpValidation(
    val allowedRegions: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(allowedRegions)
    }

    companion object CREATOR : Parcelable.Creator<IpValidation> {
        override fun createFromParcel(parcel: Parcel): IpValidation =
            IpValidation(parcel.createStringArrayList()!!)

        override fun newArray(size: Int): Array<IpValidation?> = arrayOfNulls(size)
    }
}
