/*
 * Shows the selfie while its view model uploads the file, then routes the user by the result. The
 * view model receives the path through Koin parameters and starts the upload itself, so this
 * fragment only collects its state flow while the view exists. On success it moves to the next
 * verification step and records a processed event. On error it builds a titled error screen,
 * records a failure event with the current retry count, and stores an incremented count in its own
 * arguments. It then pops itself and opens the error screen.
 */
package com.bravirex.sdk_components.feature.selfie

import android.net.Uri
import android.os.Bundle
import android.view.View
import analytics.logging.track
import androidx.lifecycle.lifecycleScope
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.ProgressTitleBinding
import com.bravirex.sdk_components.analytics.events.biometric.BiometryUploadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.ProcessedState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenAnalyticsData
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File

internal class SelfieUploadFragment : BaseVerificationFragment(R.layout.metamap_fragment_selfie_upload) {
    override val screenName: String = "selfieUpload"

    companion object {
        private const val ARG_PATH = "ARG_PATH"
        /**
         * newInstance never sets this key, so the count starts at the default of 0.
         */
        private const val ARG_RETRY_COUNT = "ARG_RETRY_COUNT"

        fun newInstance(pPhotoPath: String): MetamapDestination = MetamapDestination(MetamapSdkViewIds.to_selfieUpload, Bundle().apply {
            putString(ARG_PATH, pPhotoPath)
        })
    }

    private val path: String by lazy { requireArguments().getString(ARG_PATH)!! }
    private val binding: ProgressTitleBinding by ViewBindingDelegate { fragment -> ProgressTitleBinding.bind(fragment.requireView()) }
    /**
     * Passes the path into SelfieUploadViewModel's constructor, which starts the upload as soon as
     * the view model is created.
     */
    private val viewModel: SelfieUploadViewModel by viewModel { parametersOf(path) }
    /**
     * A getter rather than a stored value, so each read sees the latest count written into the
     * arguments.
     */
    private val retryCount: Int
        get() = requireArguments().getInt(ARG_RETRY_COUNT, 0)

    override fun applyToolbarStyle(toolbar: MetamapToolbar) = toolbar.setStyle(MetamapToolbar.Style.NONE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mainImage.setImageURI(Uri.fromFile(File(path)))
        observeUploadState()
    }

    /**
     * Records the failure with the count before it is incremented, so the first failure reports 0
     * and the second reports 1. It then pops this fragment before opening the error screen. The
     * only caller passes no errorMessage, so it is always null.
     */
    private fun handleUploadResult(request: MetamapDestination, errorCode: String, errorMessage: String? = null) {
        track(BiometryUploadEvent(FailedEvent(errorCode, errorMessage, retryCount), BiometryType.SELFIE.value))
        incrementRetryCount()
        navigator.navigateBack()
        navigator.navigate(request)
    }

    // The retry count is kept in the fragment arguments.
    private fun incrementRetryCount() {
        // For example, a count of 0 is written back as 1 in the same arguments bundle.
        requireArguments().putInt(ARG_RETRY_COUNT, retryCount + 1)
    }

    private fun observeUploadState() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed. A new view
        // collects again from the current state.
        viewLifecycleOwner.lifecycleScope.launch {
            // The state starts as Idle and changes once, to Success or Error, after the upload
            // finishes.
            viewModel.state.collect { result: SelfieUploadViewModel.UploadState ->
                when (result) {
                    SelfieUploadViewModel.UploadState.Idle -> Unit
                    SelfieUploadViewModel.UploadState.Success -> {
                        // Navigation happens before the processed event is tracked.
                        navigator.navigateToNextStep()
                        track(BiometryUploadEvent(ProcessedState(), BiometryType.SELFIE.value))
                    }
                    is SelfieUploadViewModel.UploadState.Error -> {
                        val errorType = result.error.type
                        // Title and description come from the error type's string resources. The
                        // analytics data pairs the retry button with the error key.
                        val request = BaseErrorFragment.toNavigation(
                            ErrorScreenFactory.createTitledErrorInput(
                                title = requireContext().getString(errorType.title),
                                subHeading = requireContext().getString(errorType.description),
                                primaryCTALabel = getString(StringResources.label_try_again),
                                analyticsData = ErrorScreenAnalyticsData("retryButton", errorType.key)
                            )
                        )
                        // Only the error key goes into the failure event.
                        handleUploadResult(request, errorCode = result.error.type.key)
                    }
                }
            }
        }
    }
}
