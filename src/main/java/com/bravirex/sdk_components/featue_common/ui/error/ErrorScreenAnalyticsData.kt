/*
 * Carries the two names used when logging the error screen and its primary button, parcelled by
 * hand as two strings.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Parcel
import android.os.Parcelable

data class ErrorScreenAnalyticsData(
    val primaryButtonName: String,
    val errorScreenName: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(primaryButtonName)
        out.writeString(errorScreenName)
    }

    companion object CREATOR : Parcelable.Creator<ErrorScreenAnalyticsData> {
        /**
         * Reads in the order writeToParcel writes. The !! holds because both fields are non-null
         * when written.
         */
        override fun createFromParcel(parcel: Parcel) =
            ErrorScreenAnalyticsData(
                primaryButtonName = parcel.readString()!!,
                errorScreenName = parcel.readString()!!,
            )

        override fun newArray(size: Int) = arrayOfNulls<ErrorScreenAnalyticsData>(size)
    }
}
