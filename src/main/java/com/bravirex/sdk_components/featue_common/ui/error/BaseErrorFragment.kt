/*
 * Shows an error screen described by an ErrorScreenInputData that toNavigation puts into the
 * destination bundle and inputData reads back, with a generic connection error when none is
 * stored. onViewCreated fills the image, texts and button from it, and a click logs a user action,
 * then fails the verification or navigates back. When isCloseAction holds, the system back press
 * and the toolbar back arrow also fail the verification.
 */
package com.bravirex.sdk_components.featue_common.ui.error

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.ErrorScreenBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.ErrorAction
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

internal class BaseErrorFragment : BaseVerificationFragment(R.layout.metamap_fragment_base_error) {

    /**
     * Binds lazily to the inflated view through requireView, so it can only be read while the
     * fragment has a view, from onViewCreated on.
     */
    private val binding: ErrorScreenBinding by ViewBindingDelegate { fragment: Fragment ->
        ErrorScreenBinding.bind(fragment.requireView())
    }

    companion object {
        /**
         * Builds the navigation target for this screen. The key must stay identical to the one
         * read in inputData, or the fragment silently shows the default error.
         */
        fun toNavigation(fragmentArgument: ErrorScreenInputData): MetamapDestination {
            return MetamapDestination(
                MetamapSdkViewIds.to_ErrorFragment,
                bundleOf("InputBundleArgumentKey" to fragmentArgument),
            )
        }
    }

    /**
     * Reads the argument on first use, which needs an arguments bundle, since requireArguments
     * throws otherwise. A bundle without the entry yields the generic error from
     * createDefaultInputData.
     */
    private val inputData: ErrorScreenInputData by lazy {
        requireArguments().getParcelable<ErrorScreenInputData>("InputBundleArgumentKey")
            ?: createDefaultInputData()
    }
    private val errorScreenName by lazy { inputData.analytics.errorScreenName }
    private val primaryButtonName by lazy { inputData.analytics.primaryButtonName }
    /**
     * The default empty mediaVerificationId is still passed to ConnectionDataType.fromKey; only
     * a CLOSE action switches button, back and toolbar to onClose.
     */
    private val isCloseAction by lazy {
        with(inputData) {
            ConnectionDataType.fromKey(mediaVerificationId).action == ErrorAction.CLOSE
        }
    }

    /**
     * Generic fallback made of the other-error icon, a something-went-wrong heading, the
     * check-your-internet text as subheading, a try-again button and the factory's
     * primaryAnalytics names. It needs an attached context.
     */
    private fun createDefaultInputData(): ErrorScreenInputData {
        val errorResource = DrawableIds.metamap_ic_error_other
        val errorDescription = requireContext().getString(StringResources.label_something_went_wrong)
        val checkYourInternetMessage = requireContext().getString(StringResources.label_check_your_internet)
        val primaryCtaLabel = requireContext().getString(StringResources.label_try_again)

        return ErrorScreenFactory.createErrorInput(
            errorResource,
            errorDescription,
            checkYourInternetMessage,
            primaryCtaLabel,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.errorImage.loadImageResource(inputData.drawableResource)
        binding.errorTitleText.text = inputData.heading
        binding.errorMessageText.text = inputData.subHeading
        binding.actionButton.text = inputData.primaryButtonName

        binding.actionButton.setOnClickListener {
            // Logged before navigating, using the analytics button name rather than the visible
            // label.
            track(
                UserActionEvent(
                    ClickedState(),
                    screenName,
                    primaryButtonName,
                )
            )

            (if (isCloseAction) {
                navigator.failVerification()
            } else {
                navigator.navigateBack()
            })
        }

        if (isCloseAction) {
            // Tied to viewLifecycleOwner, so the callback goes away with the view. It is only
            // added for close actions and leaves the default back behaviour otherwise.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigator.failVerification()
                    }
                },
            )
        }
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        if (isCloseAction) {
            toolbar.setOnBackClick {
                navigator.failVerification()
            }
        }
    }

    override val screenName: String get() = errorScreenName
}
