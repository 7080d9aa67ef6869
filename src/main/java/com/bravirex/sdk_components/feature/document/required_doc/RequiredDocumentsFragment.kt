/*
 * Shows the document steps the verification needs and a confirm button that goes to the first
 * document. The view model publishes a state flow. This fragment collects it in the view's
 * lifecycle scope and, for SetupWithSteps, puts a VerificationStepAdapter over those steps on the
 * list; Idle leaves the list untouched.
 */
package com.bravirex.sdk_components.feature.document.required_doc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ConfirmHintBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import analytics.logging.track
import app.navigation.MetamapDestination
import document.adapters.VerificationStepAdapter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RequiredDocumentsFragment : BaseVerificationFragment(
    R.layout.metamap_fragment_required_document
) {
    private val viewModel by viewModel<RequiredDocumentsViewModel>()
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        ConfirmHintBinding.bind(fragment.requireView())
    }

    override val screenName: String = "requiredDocuments"

    companion object {
        fun newInstance(): MetamapDestination = MetamapDestination(
            R.id.to_requiredDocuments,
            bundleOf()
        )
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        // Tracks the confirm click as an analytics event before navigating.
        binding.btnActionPrimary.setOnThrottledClickListener {
            track(
                UserActionEvent(
                    ClickedState(),
                    screenName,
                    "confirmButton"
                )
            )

            navigator.navigateToFirstDocument()
        }

        // The view lifecycle scope cancels this collection when the view is destroyed, so binding
        // is not touched after that point. A new collection starts each time the view is
        // recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow hands its current value to each new collector, so a recreated view gets
            // the steps at once and sets a fresh adapter.
            viewModel.state.collect { state ->
                if (state is RequiredDocumentsViewModel.State.SetupWithSteps) {
                    binding.recyclerView.adapter = VerificationStepAdapter(
                        state.documentSteps
                    )
                }
            }
        }
    }
}
