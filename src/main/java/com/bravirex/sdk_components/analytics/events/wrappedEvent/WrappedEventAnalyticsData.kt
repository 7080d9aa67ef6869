/*
 * Serializable analytics payload of SDK, OS, device, screen, locale and identifier data; the four
 * nested objects go out under the keys sdk, os, device and screen, while the other fields keep
 * their property names.
 */
package com.bravirex.sdk_components.analytics.events.wrappedEvent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class WrappedEventAnalyticsData(
    @SerialName("sdk")
    val sdkData: SdkAnalyticsData,
    @SerialName("os")
    val osData: OSAnalyticsData,
    val merchantId: String,
    val verificationId: String,
    val deviceLocale: String,
    val applicationLocale: String,
    val uuid: String,
    val carrierName: String,
    @SerialName("device")
    val deviceData: DeviceAnalyticsData,
    @SerialName("screen")
    val screenData: ScreenAnalyticsData
)
