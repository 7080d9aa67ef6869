/*
 * Converts DocMetadata to a DTO carrying only taxpayerNumber, returning null when that value is
 * null.
 */
package com.bravirex.sdk_components.common.models.clean

fun DocMetadata.toDocMetadataDto(): DocMetadataDto? {
    return taxpayerNumber?.let { DocMetadataDto(taxpayerNumber) }
}
