/*
 * Lists image origins, each paired with its fixed string value.
 */
package com.bravirex.sdk_components.common.models.clean

internal enum class ImageSource(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    NATIVE_CAMERA("nativeCamera"),
}
