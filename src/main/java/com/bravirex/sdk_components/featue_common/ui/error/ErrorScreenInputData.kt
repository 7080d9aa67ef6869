/*
 * Describes one error screen and travels as a fragment argument, parcelled by hand field by field.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.metamap_sdk.DrawableIds

data class ErrorScreenInputData(
    val drawableResource: Int = DrawableIds.metamap_ic_error_other,
    val heading: String,
    val subHeading: String?,
    val primaryButtonName: String,
    val analytics: ErrorScreenAnalyticsData,
    val mediaVerificationId: String = "",
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format, and createFromParcel must read in exactly this order.
     * The analytics object is written inline without a type tag, so its CREATOR reads it back
     * directly at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawableResource)
        out.writeString(heading)
        out.writeString(subHeading)
        out.writeString(primaryButtonName)
        analytics.writeToParcel(out, flags)
        out.writeString(mediaVerificationId)
    }

    companion object CREATOR : Parcelable.Creator<ErrorScreenInputData> {
        /**
         * Only subHeading may come back null; the other strings are asserted non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            ErrorScreenInputData(
                drawableResource = parcel.readInt(),
                heading = parcel.readString()!!,
                subHeading = parcel.readString(),
                primaryButtonName = parcel.readString()!!,
                analytics = ErrorScreenAnalyticsData.CREATOR.createFromParcel(parcel),
                mediaVerificationId = parcel.readString()!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<ErrorScreenInputData>(size)
    }
}
