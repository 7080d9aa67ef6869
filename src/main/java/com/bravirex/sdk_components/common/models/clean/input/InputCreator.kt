/*
 * Rebuilds an Input from a Parcel in the exact order Input.writeToParcel wrote it. It reads a flag
 * before each optional field and hands nested objects to their own CREATORs.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

class InputCreator : Parcelable.Creator<Input> {
    override fun createFromParcel(parcel: Parcel): Input {
        // A null id or status name fails the non-null assertion, and an unknown status name makes
        // valueOf throw.
        return Input(
            id = parcel.readString()!!,
            status = if (parcel.readInt() == 0) null else InputStatus.valueOf(
                parcel.readString()!!
            ),
            group = if (parcel.readInt() == 0) null else parcel.readInt(),
            inputData = if (parcel.readInt() == 0) null else InputData.CREATOR.createFromParcel(parcel),
            error = if (parcel.readInt() == 0) null else InputError.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
}
