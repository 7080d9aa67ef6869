/*
 * Pairs each capture kind with a path segment and a type label; both liveness kinds share the type
 * "video".
 */
package com.bravirex.sdk_components.common.models.api.request

enum class CaptureType(val path: String, val type: String) {
    DOCUMENT("document-photo", "document"),
    CUSTOM_DOCUMENT("custom-document-photo", "custom-document"),
    SELFIE("selfie-photo", "selfie"),
    VIDEO_LIVENESS("selfie-video", "video"),
    VOICE_LIVENESS("voice-video", "video")
}
