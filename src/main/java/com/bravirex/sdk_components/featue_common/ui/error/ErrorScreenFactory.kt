/*
 * Builds ErrorScreenInputData for callers, mapping the error text to heading and subHeading and
 * attaching analytics names. The three builders differ only in parameter names, defaults and
 * default analytics. None sets mediaVerificationId, so results keep its default.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import com.bravirex.metamap_sdk.DrawableIds

object ErrorScreenFactory {

    fun primaryAnalytics() = ErrorScreenAnalyticsData(
        primaryButtonName = "primaryButton",
        errorScreenName = "uploadError",
    )

    /**
     * retryAnalytics and defaultRetryAnalytics return equal values, so data-class equality cannot
     * tell which builder default was used.
     */
    fun retryAnalytics() = ErrorScreenAnalyticsData(
        primaryButtonName = "retryButton",
        errorScreenName = "uploadError",
    )

    fun defaultRetryAnalytics() = ErrorScreenAnalyticsData(
        primaryButtonName = "retryButton",
        errorScreenName = "uploadError",
    )

    fun createErrorInput(
        drawableResource: Int,
        error: String,
        errorDescription: String,
        primaryCTALabel: String,
        analytics: ErrorScreenAnalyticsData = primaryAnalytics(),
    ) = ErrorScreenInputData(
        drawableResource = drawableResource,
        heading = error,
        subHeading = errorDescription,
        primaryButtonName = primaryCTALabel,
        analytics = analytics,
    )

    /**
     * The only builder with a default icon, the generic other-error drawable, and an optional
     * subheading. It defaults to retryAnalytics, whereas createErrorInput defaults to
     * primaryAnalytics.
     */
    fun createTitledErrorInput(
        drawableResource: Int = DrawableIds.metamap_ic_error_other,
        title: String,
        subHeading: String = "",
        primaryCTALabel: String,
        analyticsData: ErrorScreenAnalyticsData = retryAnalytics(),
    ) = ErrorScreenInputData(
        drawableResource = drawableResource,
        heading = title,
        subHeading = subHeading,
        primaryButtonName = primaryCTALabel,
        analytics = analyticsData,
    )

    fun createErrorStringInput(
        drawableResource: Int,
        errorString: String,
        errorDescription: String,
        primaryCTALabel: String,
        analyticsData: ErrorScreenAnalyticsData = defaultRetryAnalytics(),
    ) = ErrorScreenInputData(
        drawableResource = drawableResource,
        heading = errorString,
        subHeading = errorDescription,
        primaryButtonName = primaryCTALabel,
        analytics = analyticsData,
    )
}
