package com.bravirex.sdk_components.common.models.clean

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import org.json.JSONObject

/**
 * Keeps raw JSON text together with a Config and parcels only the text and the Config, in that
 * order.
 */
class MetadataProxy(val dataStr: String, val config: Config) : Parcelable {
    /**
     * The text is parsed when the object is built, so invalid text throws JSONException here;
     * after unparcelling it is parsed again from dataStr.
     */
    val json = JSONObject(dataStr)


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataStr)
        config.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<MetadataProxy> {
        override fun createFromParcel(parcel: Parcel): MetadataProxy {
            return MetadataProxy(
                parcel.readString()!!,
                Config.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<MetadataProxy?> {
            return arrayOfNulls(size)
        }
    }
}
