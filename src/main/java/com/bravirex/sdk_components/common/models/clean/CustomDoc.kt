/*
 * Describes a document defined by its id, name and description, with hint image URLs, a page count
 * and a single-file flag. It implements Document so it can travel through a Parcel like
 * DrivingLicense does. The type is always "customDoc" while id comes from the constructor.
 * writeToParcel and CREATOR.createFromParcel share one field order, with country preceded by a 0/1
 * presence marker and region written as a string that may be null.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

class CustomDoc(
    override val id: String,
    val name: String,
    val description: String,
    val skippable: Boolean,
    val hintImageUrls: List<String>,
    val pages: Int,
    val singleFile: Boolean,
    override var country: Country? = null,
    override var region: String? = null
) : Document {


    override val type: String
        get() = "customDoc"

    /**
     * Both displayName and fields fall back to the Document defaults, which return null.
     */
    override val displayName: String?
        get() = super.displayName

    override val fields: Map<String, String>?
        get() = super.fields

    /**
     * More than one page counts as multi-page; pages = 1 gives false.
     */
    override val isMultiPage: Boolean
        get() = pages > 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        // Booleans are stored as 1 or 0 ints and read back as true for any nonzero value.
        dest.writeInt(if(skippable) 1 else 0)
        dest.writeStringList(hintImageUrls)
        dest.writeInt(pages)
        dest.writeInt(if(singleFile) 1 else 0)
        // The marker lets createFromParcel decide whether a Country follows; without it the reader
        // could not tell a missing country from the next field.
        if(country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            country?.writeToParcel(dest, flags)
        }
        // writeString accepts null and readString returns it as null, so region needs no marker.
        dest.writeString(region)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomDoc) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (skippable != other.skippable) return false
        if (hintImageUrls != other.hintImageUrls) return false
        if (pages != other.pages) return false
        if (singleFile != other.singleFile) return false
        if (country != other.country) return false
        if (region != other.region) return false

        return true
    }

    /**
     * Folds each field in declaration order with multiplier 31; a null country or region
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (if (skippable) 1 else 0)
        result = 31 * result + hintImageUrls.hashCode()
        result = 31 * result + pages
        result = 31 * result + (if (singleFile) 1 else 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomDoc(id=$id, name=$name, description=$description, skippable=$skippable, hintImageUrls=$hintImageUrls, pages=$pages, singleFile=$singleFile, country=$country, region=$region)"
    }

    companion object CREATOR : Parcelable.Creator<CustomDoc> {
        override fun createFromParcel(parcel: Parcel): CustomDoc {
            // Reads in exactly the write order; the !! calls throw if a required string or the
            // hint list comes back null.
            return CustomDoc(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                skippable = parcel.readInt()!= 0,
                hintImageUrls = parcel.createStringArrayList()!!,
                pages = parcel.readInt(),
                singleFile = parcel.readInt()!= 0,
                country = if(parcel.readInt()!= 0) Country.createFromParcel(parcel) else null,
                region = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomDoc?> {
            return arrayOfNulls(size)
        }
    }


}
