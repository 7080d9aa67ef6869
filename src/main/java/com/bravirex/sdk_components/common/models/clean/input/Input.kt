/*
 * Holds one input's id, status, group, data and error, and writes them to a Parcel that
 * InputCreator reads back field by field. Each nullable field is preceded by a 0 or 1 presence
 * flag, so the writer and the creator must keep the same field order and flag scheme.
 */
package com.bravirex.sdk_components.common.models.clean.input

import android.os.Parcel
import android.os.Parcelable

/**
 * Input data model
 */
data class Input(
    val id: String,
    val status: InputStatus?,
    val group: Int? = null,
    val inputData: InputData? = null,
    val error: InputError? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Input> = InputCreator()
    }

    override fun describeContents(): Int = 0
    /**
     * Order must match InputCreator: id first, then each optional field as a flag followed by its
     * value. Nested objects append their own fields at that point.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(status.name)
            }
            if (group == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(group)
            }
            if (inputData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                inputData.writeToParcel(out, flags)
            }
            if (error == null) {
                writeInt(0)
            } else {
                writeInt(1)
                error.writeToParcel(out, flags)
            }
        }
    }
}
