/*
 * Shows the IP-country restriction screen and keeps it open only while the restriction holds. The
 * critical flag, written into the arguments by create and read lazily, picks the controls (close
 * when critical, skip otherwise) and what back does. A coroutine tied to the view lifecycle
 * collects the verification inputs and navigates back once they stop marking connection data as
 * restricted.
 */
package com.bravirex.sdk_components.feature.iprestrictions.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.SkippableErrorBinding
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.navigation.MetamapDestination

internal class IpCountryRestrictedFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_ip_country_restricted) {

    override val screenName: String by lazy { "ipRestrictionError" }
    /**
     * The key must match the one written in create. requireArguments throws if the fragment has no
     * arguments, and a missing key reads as false, i.e. non-critical.
     */
    private val critical: Boolean by lazy { requireArguments().getBoolean("ARG_CRITICAL") }
    private val binding: SkippableErrorBinding by ViewBindingDelegate { fragment ->
        SkippableErrorBinding.bind(fragment.requireView())
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        toolbar.setBackImageVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.isVisible = critical
        binding.btnClose.setOnClickListener {
            navigator.navigateBack()
        }
        // The callback is registered against viewLifecycleOwner, so it is dropped with the view.
        // It is enabled from the start, so it replaces the default back handling for every press.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (critical) navigator.navigateBack() else navigator.navigate(ExitFragment.createDestination())
            }
        })
        binding.btnSkip.isVisible = !critical
        binding.btnSkip.setOnClickListener {
            navigator.navigateToStep(0)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            verificationViewModel.inputsFlow
                .collect { connectionDataInput -> // close this screen once the connection data is no longer restricted
                    if (connectionDataInput.firstOrNull { it.id == "connection-data" }?.error?.code != "connectionData.restricted") {
                        navigator.navigateBack()
                    }
                }
        }
    }

    companion object {
        fun create(critical: Boolean): MetamapDestination {
            return MetamapDestination(R.id.to_ip_country_restricted, Bundle().apply {
                putBoolean("ARG_CRITICAL", critical)
            })
        }
    }
}
