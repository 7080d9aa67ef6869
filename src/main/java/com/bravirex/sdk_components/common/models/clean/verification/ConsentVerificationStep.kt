/*
 * A consent verification step with no fields. Parcelling writes one int and reads it back, which
 * keeps reader and writer at the same parcel position.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

class ConsentVerificationStep : VerificationStep(), Parcelable {

    override fun describeContents(): Int = 0

    // The step carries no data; only a marker value is written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ConsentVerificationStep> {
        override fun createFromParcel(parcel: Parcel): ConsentVerificationStep {
            // The marker is read and thrown away so the parcel position moves past it. Skipping
            // this read would misalign whatever is read from the parcel next.
            parcel.readInt()
            return ConsentVerificationStep()
        }

        override fun newArray(size: Int): Array<ConsentVerificationStep?> {
            return arrayOfNulls(size)
        }
    }
}
