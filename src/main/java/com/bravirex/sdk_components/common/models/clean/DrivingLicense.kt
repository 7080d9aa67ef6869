/*
 * Represents a driving licence as a Document whose id and type are fixed strings and which always
 * reports itself as multi-page. Only country and region vary, so only they are parcelled, compared
 * and hashed. Two instances with the same country and region are equal.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

class DrivingLicense(
    override var country: Country? = null,
    override var region: String? = null
) : Document {


    override val id: String
        get() = "driving-license"

    override val type: String
        get() = "drivingLicense"

    override val displayName: String?
        get() = super.displayName

    override val fields: Map<String, String>?
        get() = super.fields

    /**
     * No page count is stored; this is true for every instance.
     */
    override val isMultiPage: Boolean
        get() = true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 0 for no country, or 1 followed by the Country fields; createFromParcel checks
        // the same int before reading a Country.
        if(country == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            country?.writeToParcel(parcel, flags)
        }
        parcel.writeString(region)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrivingLicense) return false

        if (country != other.country) return false
        if (region != other.region) return false

        return true
    }

    override fun hashCode(): Int {
        // With both fields null the hash is 0.
        var result = country?.hashCode() ?: 0
        result = 31 * result + (region?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DrivingLicense(country=$country, region=$region)"
    }

    companion object CREATOR : Parcelable.Creator<DrivingLicense> {
        override fun createFromParcel(parcel: Parcel): DrivingLicense {
            return DrivingLicense(
                country = if(parcel.readInt() != 0) Country.createFromParcel(parcel) else null,
                region = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DrivingLicense?> {
            return arrayOfNulls(size)
        }
    }

}
