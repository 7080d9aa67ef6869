/*
 * A verification step holding the documents to e-sign. Each DocToSign is written field by field
 * after a count, with no class name. The creator therefore rebuilds entries through
 * DocToSign.CREATOR directly.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

class ESignVerificationStep(
    val docsToSign: List<DocToSign>
) : VerificationStep(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(docsToSign.size)
        // Calling writeToParcel directly writes only id and url for each entry. For example, two
        // docs give the count 2 followed by four strings.
        docsToSign.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ESignVerificationStep> {
        override fun createFromParcel(parcel: Parcel): ESignVerificationStep {
            val docToSignSize = parcel.readInt()
            val docsToSign = ArrayList<DocToSign>(docToSignSize)
            repeat(docToSignSize) {
                // Reads one id/url pair per iteration, moving the parcel on to the next entry.
                docsToSign += (DocToSign.CREATOR.createFromParcel(parcel))
            }
            return ESignVerificationStep(docsToSign)
        }

        override fun newArray(size: Int): Array<ESignVerificationStep?> {
            return arrayOfNulls(size)
        }
    }
}
