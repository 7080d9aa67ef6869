/*
 * Describes an input error by code, whether it is optional, and an optional detail. It is parceled
 * as the code, the optional flag, then a presence flag and the detail.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

data class InputError(
    val code: String,
    val optional: Boolean,
    val inputErrorDetail: InputErrorDetail? = null
) : Parcelable {
    /**
     * Derived from optional and not parceled, so after restoring it always equals the opposite of
     * the restored optional flag.
     */
    val required = !optional

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputError> = InputErrorCreator()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(code)
            writeInt(if (optional) 1 else 0)
            if (inputErrorDetail == null) {
                writeInt(0)
            } else {
                writeInt(1)
                inputErrorDetail.writeToParcel(out, flags)
            }
        }
    }
}
