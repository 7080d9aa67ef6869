/*
 * Records whether the front page succeeded, stored in a Parcel as a single int.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

data class InputDataPages(
    val frontSuccessful: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // True is written as 1 and false as 0; the creator treats any non-zero value as true.
        out.writeInt(if (frontSuccessful) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputDataPages> = InputDataPagesCreator()
    }
}
