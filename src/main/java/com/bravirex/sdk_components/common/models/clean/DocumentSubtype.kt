/*
 * Holds a subtype's id and title, compares and hashes on both, and parcels them as two strings in
 * that order.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

class DocumentSubtype(val id: String, val title: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Country writes and reads subtypes back to back with no per-item marker, so this two-string
     * layout must match createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentSubtype) return false

        if (id != other.id) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "DocumentSubtype(id=$id, title=$title)"
    }

    companion object CREATOR : Parcelable.Creator<DocumentSubtype> {
        override fun createFromParcel(parcel: Parcel): DocumentSubtype {
            // Arguments evaluate left to right, so the first string read is the id; either one
            // being null throws.
            return DocumentSubtype(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DocumentSubtype?> {
            return arrayOfNulls(size)
        }
    }
}
