/*
 * Holds optional error text and the remaining attempts. It is parceled as the text string followed
 * by the attempts count in flag-then-value form.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

data class InputErrorDetail(
    val text: String?,
    val attemptsLeft: Int?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // The inner block runs before the outer call, so a non-null count writes 1 and then the
        // value; for example, 3 gives 1, 3. A null count writes only 0.
        out.writeInt(
            if (attemptsLeft == null) 0 else {
                out.writeInt(1)
                attemptsLeft
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputErrorDetail> = InputErrorDetailCreator()
    }
}
