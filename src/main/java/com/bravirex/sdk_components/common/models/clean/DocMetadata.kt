package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

/**
 * Wraps an optional taxpayer number so it can be passed in a Parcel; equality and hash depend only
 * on that value.
 */
class DocMetadata(val taxpayerNumber: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null number is written as a null string and createFromParcel reads it back as null, so
        // no presence marker is needed.
        parcel.writeString(taxpayerNumber)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocMetadata) return false

        if (taxpayerNumber != other.taxpayerNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // A null number hashes to 0.
        return taxpayerNumber?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DocMetadata(taxpayerNumber=$taxpayerNumber)"
    }

    companion object CREATOR : Parcelable.Creator<DocMetadata> {
        override fun createFromParcel(parcel: Parcel): DocMetadata {
            return DocMetadata(parcel.readString())
        }

        override fun newArray(size: Int): Array<DocMetadata?> {
            return arrayOfNulls(size)
        }
    }

}
