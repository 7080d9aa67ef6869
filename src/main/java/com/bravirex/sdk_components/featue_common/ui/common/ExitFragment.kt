/*
 * Exit confirmation screen. One button abandons the verification and the other returns to the
 * previous screen. Each click is logged before it acts. The screen keeps the base toolbar but
 * hides the close icon.
 */
package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ContinueVerificationBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.AppFileManager
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

internal class ExitFragment: BaseVerificationFragment (R.layout.metamap_fragment_exit) {

    companion object {
        /**
         * The empty Bundle carries no new-step flag, so this screen shows the back arrow and its
         * own back press pops the stack.
         */
        fun createDestination(): MetamapDestination {
            return MetamapDestination(R.id.to_exit, Bundle())
        }
    }

     override val screenName: String = "verificationExit"


    private val binding by ViewBindingDelegate {
        ContinueVerificationBinding.bind(it.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            btnActionPrimary.setOnClickListener {
                track(UserActionEvent(ClickedState(), screenName, "cancelButton"))
                navigator.failVerification()
                // Runs after the navigator is told to fail. It uses requireContext, which throws
                // if the fragment has already detached.
                AppFileManager.cleanDataDir(requireContext())
            }
            btnActionContinueToVerification.setOnClickListener {
                track(UserActionEvent(ClickedState(), screenName, "continueButton"))
                navigator.navigateBack()
            }
        }
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        toolbar.closeImageVisible = false
    }

}
