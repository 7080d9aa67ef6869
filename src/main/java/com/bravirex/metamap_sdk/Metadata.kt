/*
 * Wraps a JSON object string so that metadata can travel in an Intent as a Parcelable. The parsed
 * dataJson and the original dataStr are kept side by side. toConfig takes the SDK settings out of
 * dataJson, but dataStr never changes, so a parcelled copy still carries every original key.
 */
package com.bravirex.metamap_sdk

import android.os.Parcel
import android.os.Parcelable
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import org.json.JSONObject

class Metadata : Parcelable {

    val dataJson: JSONObject
    private val dataStr: String

    /**
     * JSONObject throws JSONException here if the text is not a JSON object.
     */
    constructor(dataStr: String) {
        dataJson = JSONObject(dataStr)
        this.dataStr = dataStr
    }

    /** Builds the SDK [Config] and removes its keys from [dataJson]. */
    fun toConfig(): Config {
        // remove returns null for a missing key, and the cast then gives null. A value of another
        // type, such as "true" as text for showDebugLogs, throws ClassCastException.
        return Config(
            metaMapServerUrl = dataJson.remove("MetaMapServer") as String?,
            sdkType = dataJson.remove("sdkType") as String?,
            identityId = dataJson.remove("identityId") as String?,
            showDebugLogs = dataJson.remove("showDebugLogs") as Boolean? ?: false,
            fixedLanguage = dataJson.remove("fixedLanguage") as String?,
            buttonColor = dataJson.remove("buttonColor") as Int?,
            buttonTextColor = dataJson.remove("buttonTextColor") as Int?
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dataStr)
    }

    class MetadataBuilder {
        private val mMetadata = JSONObject()

        /**
         * JSONObject.put replaces any earlier value stored under the same key.
         */
        fun put(key: String, value: Any): MetadataBuilder {
            mMetadata.put(key, value)
            return this
        }

        fun build(): Metadata = Metadata(mMetadata.toString())
    }

    companion object CREATOR : Parcelable.Creator<Metadata> {
        /**
         * This reads back the single string written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Metadata(parcel.readString()!!)
        override fun newArray(size: Int): Array<Metadata?> = Array(size) { null }
    }
}
