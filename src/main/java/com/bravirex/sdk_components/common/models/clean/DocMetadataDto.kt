/*
 * Serializable counterpart of DocMetadata for kotlinx.serialization, with value-based equality on
 * taxpayerNumber; the null default lets a payload without that key decode to a null number.
 */
package com.bravirex.sdk_components.common.models.clean

import kotlinx.serialization.Serializable

@Serializable
class DocMetadataDto(val taxpayerNumber: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocMetadataDto) return false

        if (taxpayerNumber != other.taxpayerNumber) return false

        return true
    }

    override fun hashCode(): Int {
        return taxpayerNumber?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DocMetadataDto(taxpayerNumber=$taxpayerNumber)"
    }
}
