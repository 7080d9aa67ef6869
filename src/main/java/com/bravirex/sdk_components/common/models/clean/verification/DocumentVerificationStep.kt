/*
 * A verification step listing the documents acceptable for one group, identified by the group
 * number. It is parcelled as a count, then each Document through writeParcelable, then the group.
 * The creator reads the same sequence, so the two methods must change together.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.Document

data class DocumentVerificationStep(
    val acceptableDocuments: List<Document>,
    val group: Int
) : VerificationStep(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many documents to read. For example, two
        // documents are written as 2, doc, doc, group.
        parcel.writeInt(acceptableDocuments.size)
        acceptableDocuments.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(group)
    }

    companion object CREATOR : Parcelable.Creator<DocumentVerificationStep> {
        override fun createFromParcel(parcel: Parcel): DocumentVerificationStep {
            val acceptableDocumentsSize = parcel.readInt()
            val acceptableDocuments = ArrayList<Document>(acceptableDocumentsSize)
            repeat(acceptableDocumentsSize) {
                // readParcelable uses this class's loader to find Document's creator from the
                // class name that writeParcelable stored. A null element throws.
                acceptableDocuments += parcel.readParcelable<Document>(DocumentVerificationStep::class.java.classLoader)!!
            }
            // The group follows all the documents in the parcel, so it can only be read after the
            // loop.
            val group = parcel.readInt()
            return DocumentVerificationStep(acceptableDocuments, group)
        }

        override fun newArray(size: Int): Array<DocumentVerificationStep?> {
            return arrayOfNulls(size)
        }
    }
}
