/*
 * Holds one country with its dialing code, support flag and optional document subtypes, and moves
 * it through an Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same
 * field order: code, name, dialingCode, the support flag as an int, then a 0/1 marker for the
 * subtype list. When the marker is 1, the list's size and each subtype follow in turn. Equality
 * and hashing cover all five fields, so two instances built from the same data compare equal.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

class Country(
    val code: String,
    val name: String,
    val dialingCode: Int,
    private val unSupported: Boolean,
    val documentSubtypes: List<DocumentSubtype>? = null
) : Parcelable {

    /**
     * Inverts the stored unSupported flag, which stays private so callers only see the positive
     * form.
     */
    val isSupported: Boolean
        get() = !unSupported

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false

        if (code != other.code) return false
        if (name != other.name) return false
        if (dialingCode != other.dialingCode) return false
        if (unSupported != other.unSupported) return false
        if (documentSubtypes != other.documentSubtypes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + dialingCode
        // The Boolean adds 1 for true and 0 for false, the same encoding writeToParcel uses for
        // it.
        result = 31 * result + (if (unSupported) 1 else 0)
        result = 31 * result + (documentSubtypes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Country(code=$code, name=$name, dialingCode=$dialingCode, unSupported=$unSupported, documentSubtypes=$documentSubtypes)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(dialingCode)
        parcel.writeInt(if (unSupported) 1 else 0)
        // A 0 marker means null, while an empty list still writes 1 and then size 0, so null and
        // empty survive the round trip as different values.
        if(documentSubtypes == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(documentSubtypes.size)
            documentSubtypes.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            val code = parcel.readString()!!
            val name = parcel.readString()!!
            val dialingCode = parcel.readInt()
            val unSupported = parcel.readInt() != 0
            val documentSubtypes = if(parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val listOfTypes = ArrayList<DocumentSubtype>(size)
                repeat(size) {
                    listOfTypes.add( DocumentSubtype.createFromParcel(parcel) )
                }
                listOfTypes
            }
            return Country(code, name, dialingCode, unSupported, documentSubtypes)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
