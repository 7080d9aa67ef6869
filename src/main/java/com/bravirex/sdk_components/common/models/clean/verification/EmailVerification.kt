/*
 * A verification step for email with an optional flag, an attempt limit and a cooldown. It is
 * parcelled as three ints in that order.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

data class EmailVerification(
    val optional: Boolean,
    val attemptLimit: Int,
    val coolDown: Int
) : VerificationStep(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0 and read back as true when the int is nonzero.
        parcel.writeInt(if (optional) 1 else 0)
        parcel.writeInt(attemptLimit)
        parcel.writeInt(coolDown)
    }

    companion object CREATOR : Parcelable.Creator<EmailVerification> {
        override fun createFromParcel(parcel: Parcel): EmailVerification {
            // Kotlin evaluates arguments left to right, so the three reads map to optional,
            // attemptLimit and coolDown in write order.
            return EmailVerification(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EmailVerification?> {
            return arrayOfNulls(size)
        }
    }
}
