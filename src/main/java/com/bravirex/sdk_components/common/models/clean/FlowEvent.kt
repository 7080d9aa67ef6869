/*
 * Defines the closed set of FlowEvent cases: a room join carrying inputs, the verification flow,
 * web container configs and an optional SDK config; a verification result; a loaded country list;
 * and an empty placeholder. RoomJoined and VerificationResultEvent implement equals, hashCode and
 * toString by hand over all their properties, so they compare by value like data classes.
 * CountriesLoadedEvent keeps reference equality.
 */
package com.bravirex.sdk_components.common.models.clean

import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationInputResult
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig

/**
 * Being sealed, every subclass is declared here, so a when over FlowEvent can be exhaustive
 * without an else branch.
 */
internal sealed class FlowEvent {

    class RoomJoined(
        val inputs: List<Input>,
        val verificationFlow: VerificationFlow,
        val webContainerConfig: List<WebContainerConfig>,
        val sdkConfig: SdkConfig?
    ) : FlowEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoomJoined) return false

            if (inputs != other.inputs) return false
            if (verificationFlow != other.verificationFlow) return false
            if (webContainerConfig != other.webContainerConfig) return false
            if (sdkConfig != other.sdkConfig) return false

            return true
        }

        override fun hashCode(): Int {
            var result = inputs.hashCode()
            result = 31 * result + verificationFlow.hashCode()
            result = 31 * result + webContainerConfig.hashCode()
            // A null sdkConfig contributes 0, so equal instances with null configs still hash
            // alike. Each field is folded in with the 31 multiplier, covering exactly the fields
            // that equals compares.
            result = 31 * result + (sdkConfig?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RoomJoined(inputs=$inputs, verificationFlow=$verificationFlow, webContainerConfig=$webContainerConfig, sdkConfig=$sdkConfig)"
        }
    }

    class VerificationResultEvent(
        val verificationResult: VerificationInputResult
    ) : FlowEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VerificationResultEvent) return false

            if (verificationResult != other.verificationResult) return false

            return true
        }

        override fun hashCode(): Int = verificationResult.hashCode()

        override fun toString(): String {
            return "VerificationResultEvent(verificationResult=$verificationResult)"
        }
    }

    /**
     * Overrides nothing, so two events holding equal country lists are unequal unless they are the
     * same instance.
     */
    class CountriesLoadedEvent(
        val countries: List<Country>
    ) : FlowEvent()

    /**
     * A singleton: every use is the same instance, so identity and equality coincide.
     */
    object EmptyEvent : FlowEvent()
}
