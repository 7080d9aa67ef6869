/*
 * Shows the selfie hint screen with one action button; a tap logs a click on "capturePhotoButton"
 * under the "selfieHint" screen name and navigates to the selfie camera screen. The companion
 * builds the destination other screens use to reach this hint.
 */
package com.bravirex.sdk_components.feature.selfie

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ImageTitleBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment

internal class SelfieHintFragment : BaseVerificationFragment(R.layout.metamap_fragment_selfie_hint) {

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        ImageTitleBinding.bind(fragment.requireView())
    }
    override val screenName: String = "selfieHint"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener(::onCaptureClick)
    }

    /**
     * Uses the same element name as the camera screen's capture button, so the two clicks are told
     * apart only by screenName.
     */
    private fun onCaptureClick(view: View) {
        track(
            UserActionEvent(
                ClickedState(),
                screenName,
                "capturePhotoButton"
            )
        )
        navigator.navigate(SelfieCameraFragment.destination())
    }

    companion object Factory {
        /**
         * Takes no arguments, so the destination carries an empty Bundle.
         */
        fun destination(): MetamapDestination {
            return MetamapDestination(R.id.to_selfieHint, Bundle())
        }
    }
}
