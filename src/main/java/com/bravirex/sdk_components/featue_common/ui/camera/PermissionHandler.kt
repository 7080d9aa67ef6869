/*
 * Defines the camera permission contract; a retry by default just runs the same permission check
 * again.
 */
package com.bravirex.sdk_components.featue_common.ui.camera

internal interface PermissionHandler {
    fun ensureCameraPermission()
    fun requestPermission(permission: String)
    fun showPermissionRationale(vararg permissions: String)

    fun retryCameraPermission() {
        ensureCameraPermission()
    }
}
