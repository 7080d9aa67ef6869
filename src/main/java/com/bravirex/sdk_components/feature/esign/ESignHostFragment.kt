/*
 * Runs the e-sign verification step. On creation it takes the first ESignVerificationStep from the
 * verification, logs a start event only on a fresh creation, and hands the step to the view model.
 * Two coroutines tied to the fragment's lifecycle then collect the view model's flows on the main
 * thread. Emitted document indices add SignDocFragment children, and pdfState moves on to the next
 * step or opens an error screen.
 */
package com.bravirex.sdk_components.feature.esign

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.sdk_components.analytics.events.eSign.ESignFailedEvent
import com.bravirex.sdk_components.analytics.events.eSign.ESignVerificationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.esign.ESignViewModel.ESignState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.logging.track
import app.response.mapping.ErrorScreenMapper
import app.navigation.MetamapDestination

internal class ESignHostFragment : BaseVerificationFragment(R.layout.metamap_fragment_e_sign_host) {

    override val screenName = "pleaseReadCarefullyHost"

    /**
     * Koin resolves this lazily and scopes it to this fragment, so child fragments must share it
     * through their own lookup.
     */
    val viewModel: ESignViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // first() throws if the verification has no ESignVerificationStep; if there are several,
        // only the first is used.
        val eSignStep = verification.verificationSteps.filterIsInstance<ESignVerificationStep>().first()
        // After recreation savedInstanceState is non-null, so the started event is logged once per
        // flow and not on every configuration change.
        if (savedInstanceState == null) {
            track(ESignVerificationAnalyticsEvent(StartedState(), eSignStep.docsToSign.size))
        }

        viewModel.setStep(eSignStep)

        // Adds a sign fragment for every document index the view model emits.
        lifecycle.coroutineScope.launch {
            viewModel.currentIndexState.collect { index ->
                withContext(Dispatchers.Main) {
                    val fragment = SignDocFragment.newInstance(index)
                    // add, not replace: each emitted index stacks a new fragment over the earlier
                    // ones, and all of them share the same class-name tag.
                    childFragmentManager.beginTransaction()
                        .add(MetamapSdkViewIds.fragmentContainer, fragment, fragment.javaClass.name)
                        .commit()
                }
            }
        }

        lifecycle.coroutineScope.launch {
            // Empty (the signature was recorded) moves on to the next step, and Error opens the
            // error screen; any other state is handled by the child fragments.
            viewModel.pdfState.collect { state ->
                withContext(Dispatchers.Main) {
                    when (state) {
                        is ESignState.Empty -> {
                            navigator.navigateToNextStep()
                        }
                        is ESignState.Error -> {
                            val error = state.error
                            track(
                                ESignVerificationAnalyticsEvent(
                                    ESignFailedEvent(), viewModel.pageCount, getString(error.type.description)
                                )
                            )
                            navigator.navigate(
                                BaseErrorFragment.toNavigation(
                                    ErrorScreenMapper.toErrorScreenInput(error.type, requireContext())
                                )
                            )
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The bundle is empty, so this screen gets no arguments.
         */
        fun createPleaseReadScreen() = MetamapDestination(
            MetamapSdkViewIds.to_please_read_carefully,
            bundleOf()
        )
    }
}
