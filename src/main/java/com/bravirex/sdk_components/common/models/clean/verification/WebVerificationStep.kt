/*
 * A verification step handled by a web page. It has a type, an icon URI, a translation URI and a
 * mutable translation string that starts as null. The three URIs are required on read, while
 * translation may be null.
 */
package com.bravirex.sdk_components.common.models.clean.verification

import android.os.Parcel
import android.os.Parcelable

data class WebVerificationStep(
    val type: String,
    val iconURI: String,
    val translationURI: String,
    var translation: String? = null
) : VerificationStep(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(iconURI)
        parcel.writeString(translationURI)
        // translation is mutable, so the parcel carries whatever value it holds at write time,
        // null or filled.
        parcel.writeString(translation)
    }

    companion object CREATOR : Parcelable.Creator<WebVerificationStep> {
        override fun createFromParcel(parcel: Parcel): WebVerificationStep {
            // Reads in write order. The first three strings must be non-null or the !! throws; the
            // fourth may stay null.
            return WebVerificationStep(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WebVerificationStep?> {
            return arrayOfNulls(size)
        }
    }
}
