/*
 * Shows the VPN-detected screen, whose controls follow the critical flag set by create: close when
 * critical, skip otherwise. The view model's state flow, collected on the view lifecycle, drives
 * the rest. Loading disables the controls and shows progress. Loaded either restores the controls,
 * while the error is still VPN-detected, or navigates back. The try-again button calls into the
 * same view model, and back always leads to the ExitFragment destination.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ResultBinding
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.ErrorDetails
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import e.h.a.f.vpndetect.VpnDetectedVM
import app.navigation.MetamapDestination

internal class VpnDetectedFragment : BaseVerificationFragment(R.layout.metamap_fragment_vpn_detected) {

    override val screenName: String by lazy { "vpnDetectedError" }
    private val binding by ViewBindingDelegate { fragment ->
        ResultBinding.bind(fragment.requireView())
    }
    private val critical: Boolean by lazy { requireArguments().getBoolean("ARG_CRITICAL") }
    /**
     * This comes from Koin's viewModel delegate, so it is scoped to this fragment and supplies
     * both the state flow and the retry.
     */
    private val viewModel: VpnDetectedVM by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.isVisible = critical
        binding.closeButton.setOnClickListener {
            navigator.navigate(ExitFragment.createDestination())
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Unlike the close button, which shows only when critical, back goes to the
                // ExitFragment destination whatever the flag.
                navigator.navigate(ExitFragment.createDestination())
            }
        })
        binding.skipButton.isVisible = !critical
        binding.skipButton.setOnClickListener {
            navigator.navigateToStep(0)
        }
        binding.btnActionTryAgain.setOnClickListener {
            viewModel.tryAgain()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getState().collect { state ->
                when (state) {
                    is VpnDetectedVM.VpnState.Loading -> {
                        // While loading, close and skip keep their visibility but are disabled,
                        // and try-again is hidden, so no second retry or exit can start
                        // mid-request.
                        binding.skipButton.isEnabled = false
                        binding.closeButton.isEnabled = false
                        binding.btnActionTryAgain.isVisible = false
                        binding.loadingProgress.isVisible = true
                    }
                    is VpnDetectedVM.VpnState.Loaded -> {
                        if (state.error?.type == ConnectionDataType.CONNECTION_DATA_VPM_DETECTED) {
                            // Reaching here means error is non-null and has the VPN-detected type.
                            // The cast assumes such an error carries RestrictionErrorDetails and
                            // throws ClassCastException otherwise.
                            val details = (state.error.details as ErrorDetails.RestrictionErrorDetails)
                            binding.skipButton.isEnabled = true
                            binding.closeButton.isEnabled = true
                            binding.closeButton.isVisible = critical
                            binding.skipButton.isVisible = !critical
                            // Retry is offered only while tries remain: triesCount 2 shows it, and
                            // 0 hides it.
                            binding.btnActionTryAgain.isVisible = details.triesCount > 0
                            binding.loadingProgress.isVisible = false
                        } else {
                            // A Loaded state with no error, or with a different error type, means
                            // VPN is no longer reported, so the screen pops itself.
                            navigator.navigateBack()
                        }
                    }
                }
            }
        }
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        toolbar.setBackImageVisible(false)
    }

    companion object {
        fun create(critical: Boolean): MetamapDestination {
            return MetamapDestination(R.id.to_vpn_detected, Bundle().apply {
                putBoolean("ARG_CRITICAL", critical)
            })
        }
    }
}
