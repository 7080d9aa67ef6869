/*
 * Final success screen. Its done button logs the click, completes the verification and cleans the
 * data directory. Back press also completes the verification but does not clean files. The toolbar
 * hides its close icon.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.VerifiedStatusBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

internal class VerificationSuccessFragment :
    BaseVerificationFragment(R.layout.metamap_frag_verified) {

    companion object {
        fun createDestination(): MetamapDestination {
            return MetamapDestination(R.id.to_verificationSuccess, Bundle())
        }
    }

    override val screenName: String = "verificationSuccess"

    /**
     * The factory calls requireView, so the binding must first be read while the view exists, as
     * in onViewCreated.
     */
    private val binding by ViewBindingDelegate {
        VerifiedStatusBinding.bind(it.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            actionButton.text = requireContext().getString(R.string.label_done)
            actionButton.setOnClickListener {
                track(UserActionEvent(ClickedState(), screenName, "doneButton"))
                navigator.completeVerification()
                AppFileManager.cleanDataDir(requireContext())
            }
            titleText.text = requireContext().getString(R.string.label_you_are_done)
        }

        // This is added after the base class registers its callback. The dispatcher runs the most
        // recently added enabled callback, so this one handles back here and the base back
        // handling does not fire.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigator.completeVerification()
                }
            }
        )
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        toolbar.closeImageVisible = false
    }
}
