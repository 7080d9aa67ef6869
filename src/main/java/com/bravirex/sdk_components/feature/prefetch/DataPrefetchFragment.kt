/*
 * Shows a spinner while the prefetch view model loads flow data and an error panel if the load
 * fails. The view model's saved state is seeded from the activity extras. The fragment applies any
 * fixed language in onCreate, then collects the view model's state flow from onViewCreated. A
 * Cancelled result goes to the host activity's navigator, which goes back and cancels
 * verification.
 */
package com.bravirex.sdk_components.feature.prefetch

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ErrorComponentBinding
import com.bravirex.sdk_components.common.models.clean.ErrorAction
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import kotlinx.coroutines.flow.collect
import app.locale.LocaleManager
import app.context.ScopeProvider
import app.prefetch.result.PrefetchResult
import org.koin.androidx.viewmodel.ext.android.stateViewModel

internal class DataPrefetchFragment :
    Fragment(R.layout.metamap_fragment_data_prefetch), ScopeProvider {
    /**
     * Binds the error component views inside this fragment's root view; it calls requireView, so
     * it can only be read once the view exists.
     */
    private val binding: ErrorComponentBinding by ViewBindingDelegate { fragment ->
        ErrorComponentBinding.bind(fragment.requireView())
    }

    // The view model's saved state is seeded from the hosting activity's extras
    private val viewModel: DataPrefetchVm by stateViewModel(
        state = { requireActivity().intent.extras ?: bundleOf() },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeVerificationDataState()
    }

    /**
     * onCreate runs before the view is inflated, so the fixed language is set before any layout
     * text or getString lookup in renderData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.config?.fixedLanguage?.let {
            LocaleManager.setLanguage(requireContext(), it)
        }
    }

    private fun observeVerificationDataState() {
        // Collection follows the view's lifecycle: it pauses below STARTED and stops when the view
        // is destroyed, so binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.stateFlow.collect {
                when (it) {
                    is PrefetchResult.Loading,
                    is PrefetchResult.Pending,
                    -> {
                        // Both waiting states show the spinner; INVISIBLE hides the error group
                        // but keeps its layout space.
                        binding.progress.visibility = View.VISIBLE
                        binding.errorGroup.visibility = View.INVISIBLE
                    }

                    is PrefetchResult.Failure -> renderData(it)
                    is PrefetchResult.Cancelled -> {
                        (activity as? VerificationActivity)?.navigator?.apply {
                            // Runs only if the host is a VerificationActivity with a non-null
                            // navigator; otherwise the Cancelled result is ignored.
                            navigateBack()
                            cancelVerification()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun renderData(result: PrefetchResult.Failure) {
        val error = result.mediaVerificationError
        binding.primaryAction.text = getString(error.buttonLabel)
        binding.errorTitle.text = getString(error.title)
        binding.errorMessage.text = getString(error.description)
        binding.errorImage.setImageResource(error.icon)
        binding.progress.visibility = View.INVISIBLE
        binding.errorGroup.visibility = View.VISIBLE
        // The listener is set again on each failure, so it acts on the latest error: CLOSE
        // finishes the activity, and any other action retries the load, which puts the state back
        // to Loading and brings the spinner back.
        binding.primaryAction.setOnClickListener {
            if (error.action == ErrorAction.CLOSE) {
                requireActivity().finish()
            } else {
                viewModel.loadFlowData()
            }
        }
    }
}
