/*
 * Restores InputDataPages from the single int its writer stores. Any non-zero value, not only 1,
 * gives frontSuccessful true.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

class InputDataPagesCreator : Parcelable.Creator<InputDataPages> {
    override fun createFromParcel(parcel: Parcel): InputDataPages {
        return InputDataPages(
            frontSuccessful = parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<InputDataPages?> = arrayOfNulls(size)
}
