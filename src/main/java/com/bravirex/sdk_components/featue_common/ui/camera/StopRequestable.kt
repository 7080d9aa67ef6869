package com.bravirex.sdk_components.featue_common.ui.camera

/**
 * Permission and binding callbacks of a video capture screen.
 */
internal interface StopRequestable {
    fun ensurePermissionsAndBind()
    fun onPermissionDenied(vararg permissions: String)
    fun onPermissionPermanentlyDenied(permission: String)
    fun onPermissionGranted(vararg permissions: String)
}
