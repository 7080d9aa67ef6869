/*
 * Restores an InputErrorDetail: first the text, which may be null, then a flag. The attempts count
 * is read only when the flag is non-zero, matching the writer's 1-then-value layout.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

class InputErrorDetailCreator : Parcelable.Creator<InputErrorDetail> {
    override fun createFromParcel(parcel: Parcel): InputErrorDetail {
        return InputErrorDetail(
            text = parcel.readString(),
            attemptsLeft = if (parcel.readInt() == 0) null
            else parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<InputErrorDetail?> = arrayOfNulls(size)
}
