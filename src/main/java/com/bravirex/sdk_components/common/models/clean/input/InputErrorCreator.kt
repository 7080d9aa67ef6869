/*
 * Reads an InputError back in the writer's order. A null code fails the non-null assertion, and
 * the detail is read only after a non-zero presence flag.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

class InputErrorCreator : Parcelable.Creator<InputError> {
    override fun createFromParcel(parcel: Parcel): InputError {
        return InputError(
            code = parcel.readString()!!,
            optional = parcel.readInt() != 0,
            inputErrorDetail = if (parcel.readInt() == 0) null
            else InputErrorDetail.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<InputError?> = arrayOfNulls(size)
}
