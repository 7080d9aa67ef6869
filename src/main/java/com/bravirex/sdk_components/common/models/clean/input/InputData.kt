/*
 * Carries optional page results and a country code. They are parceled as a presence flag and
 * nested InputDataPages, followed by the country code string.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

data class InputData(
        val inputDataPages: InputDataPages? = null,
        val countryCode: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (inputDataPages == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            inputDataPages.writeToParcel(out, flags)
        }
        // writeString accepts null, so countryCode needs no flag, and readString returns the null
        // on the other side.
        out.writeString(countryCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputData> = InputDataCreator()
    }
}
