/*
 * Holds an input ID, three URIs and a Position, and passes them between Android components as a
 * Parcelable. writeToParcel writes the four strings and then the Position's enum name. The private
 * Parcel constructor reads them back in that same order, so the two must change together. Equality
 * and hashing cover all five fields.
 */
package com.bravirex.sdk_components.common.models.clean.web_config

import android.os.Parcel
import android.os.Parcelable

class WebContainerConfig(
    val inputID: String,
    val iconURI: String,
    val retrievingURI: String,
    val translationURI: String,
    val order: Position
) : Parcelable {
    enum class Position(val label: String) {
        BEFORE("before"),
        AFTER("after");

        companion object {
            /**
             * Matches on the lowercase label, so "before" gives BEFORE, while an unknown label or
             * null gives null rather than throwing.
             */
            fun fromLabel(label: String?): Position? =
                values().find { it.label == label }
        }
    }

    /**
     * A null string here throws through !!. The Position is restored from its enum name, not its
     * label, so valueOf throws on any name other than BEFORE or AFTER.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Position.valueOf(parcel.readString()!!)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputID)
        dest.writeString(iconURI)
        dest.writeString(retrievingURI)
        dest.writeString(translationURI)
        dest.writeString(order.name)
    }

    override fun toString() =
        "WebContainerConfig(inputID=$inputID, " +
                "iconURI=$iconURI, " +
                "retrievingURI=$retrievingURI, " +
                "translationURI=$translationURI, " +
                "order=$order)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebContainerConfig) return false

        if (inputID != other.inputID) return false
        if (iconURI != other.iconURI) return false
        if (retrievingURI != other.retrievingURI) return false
        if (translationURI != other.translationURI) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        var result = inputID.hashCode()
        result = 31 * result + iconURI.hashCode()
        result = 31 * result + retrievingURI.hashCode()
        result = 31 * result + translationURI.hashCode()
        result = 31 * result + order.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<WebContainerConfig> {
        override fun createFromParcel(parcel: Parcel): WebContainerConfig {
            return WebContainerConfig(parcel)
        }

        override fun newArray(size: Int): Array<WebContainerConfig?> {
            return arrayOfNulls(size)
        }
    }
}
