/*
 * Pairs a Document with a page number and parcels both, writing the document with writeParcelable
 * so its concrete class and CREATOR are found again on read.
 */
package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable

data class DocPage<T : Document>(val document: T, val page: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(document, flags)
        parcel.writeInt(page)
    }

    /**
     * Only page 1 counts as first; page 0 or 2 gives false.
     */
    val isFirstPage: Boolean
        get() = page == 1

    companion object CREATOR : Parcelable.Creator<DocPage<*>> {
        override fun createFromParcel(parcel: Parcel): DocPage<*> {
            return DocPage(parcel.readParcelable<Document>(DocPage::class.java.classLoader)!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<DocPage<*>?> {
            return arrayOfNulls(size)
        }
    }
}
