package com.bravirex.sdk_components.core.version

/**
 * The SDK version, set once at start-up and read by the API client, the crash reporter and the
 * analytics envelope.
 */
object SdkVersionProvider {

    private var version: String = ""

    fun set(version: String) {
        this.version = version
    }

    fun getSdkVersion(): String = version
}
