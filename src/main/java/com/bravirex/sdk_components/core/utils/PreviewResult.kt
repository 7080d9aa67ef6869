package com.bravirex.sdk_components.core.utils

/**
 * What [createPreview] made of a picked file: the image itself, the first page of a PDF rendered
 * to an image, or nothing.
 */
internal sealed class PreviewResult {
    data class Image(val path: String) : PreviewResult()
    data class Pdf(val path: String) : PreviewResult()
    object Failed : PreviewResult()
}
