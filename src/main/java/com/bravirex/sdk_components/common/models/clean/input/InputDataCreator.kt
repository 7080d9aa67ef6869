/*
 * Reads an InputData in write order: the flag, then the nested pages only when the flag is
 * non-zero, then the country code, which may come back null.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

class InputDataCreator : Parcelable.Creator<InputData> {
    override fun createFromParcel(parcel: Parcel): InputData {
        return InputData(
            inputDataPages = if (parcel.readInt() == 0) null else InputDataPages.CREATOR.createFromParcel(
                    parcel
            ),
            countryCode = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<InputData?> = arrayOfNulls(size)
}
