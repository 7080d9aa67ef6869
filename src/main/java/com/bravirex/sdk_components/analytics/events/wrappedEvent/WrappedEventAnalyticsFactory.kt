/*
 * Assembles the analytics payload from values given to the constructor plus platform data read
 * from android.os.Build and SdkVersionProvider. build() groups these into SDK, OS, device and
 * screen sub-objects and copies the identifiers, locales and carrier name straight across. The
 * config is optional and only changes the SDK type string.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import android.os.Build
import android.util.Size
import com.bravirex.sdk_components.common.models.clean.prefetch.Config
import com.bravirex.sdk_components.core.version.SdkVersionProvider

internal class WrappedEventAnalyticsFactory(
    private val config: Config?,
    private val merchantId: String,
    private val verificationId: String,
    private val deviceLocale: String,
    private val applicationLocale: String,
    private val screenSize: Size,
    private val uuid: String,
    private val carrierName: String
) {
    /**
     * Each call builds a new payload from the constructor values and the current Build fields.
     */
    fun build(): WrappedEventAnalyticsData {
        // Platform name is "android", optionally suffixed with "_<platform>" from the config
        val platform = "android${
            config?.sdkType?.let { "_$it" } ?: "" }"
        val sdkVersion = SdkVersionProvider.getSdkVersion()
        // For an sdkType of x the type is "android_x"; with a null config or a null sdkType it is
        // plain "android".
        val sdkData = SdkAnalyticsData(
            type = platform,
            version = sdkVersion,
        )

        // The OS version is the numeric API level as text, for example "33", not the release name.
        val osData = OSAnalyticsData(
            name = "android",
            version = Build.VERSION.SDK_INT.toString()
        )

        val deviceData = DeviceAnalyticsData(
            name = Build.BRAND,
            model = Build.MODEL
        )
        // Width and height come from the Size passed to the constructor; nothing here measures the
        // display.
        val screenData = ScreenAnalyticsData(
            width = screenSize.width,
            height = screenSize.height
        )
        return WrappedEventAnalyticsData(
            sdkData = sdkData,
            osData = osData,
            merchantId = merchantId,
            verificationId = verificationId,
            deviceLocale = deviceLocale,
            applicationLocale = applicationLocale,
            uuid = uuid,
            carrierName = carrierName,
            deviceData = deviceData,
            screenData = screenData
        )
    }
}
