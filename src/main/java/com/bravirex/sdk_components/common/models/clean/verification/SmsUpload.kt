/*
 * A verification step for SMS whose only field says whether it is optional. The field is stored in
 * the parcel as one int.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

data class SmsUpload(
    val optional: Boolean
) : VerificationStep(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // true becomes 1 and false becomes 0. The creator treats any nonzero int as true.
        parcel.writeInt(if (optional) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SmsUpload> {
        override fun createFromParcel(parcel: Parcel): SmsUpload {
            return SmsUpload(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SmsUpload?> {
            return arrayOfNulls(size)
        }
    }
}
