/*
 * A document to be signed, with an id and a url. Both are non-null strings, parcelled in
 * declaration order.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

data class DocToSign(
    val id: String,
    val url: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<DocToSign> {
        override fun createFromParcel(parcel: Parcel): DocToSign {
            // Reads id then url, matching the write order. A null string in either slot throws
            // through the !!.
            return DocToSign(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DocToSign?> {
            return arrayOfNulls(size)
        }
    }
}
