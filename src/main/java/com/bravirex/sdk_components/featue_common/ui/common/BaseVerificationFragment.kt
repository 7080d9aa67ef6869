package com.bravirex.sdk_components.featue_common.ui.common

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import analytics.logging.track
import app.context.ScopeProvider
import app.response.mapping.ErrorScreenMapper
import app.log.Logger2
import app.navigation.Navigator
import com.bravirex.sdk_components.analytics.events.navigation.NavigationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.navigation.NavigationState
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.core.utils.ConversionResult
import com.bravirex.sdk_components.core.utils.PreviewResult
import com.bravirex.sdk_components.core.utils.applyTheme
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationHost
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationViewModel
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

/**
 * Base for verification screens: tracks open/reopen, applies the prefetched theme, wires back
 * handling and maps conversion failures to error screens. Subclasses supply the layout and
 * screenName.
 */
internal abstract class BaseVerificationFragment : Fragment, VerificationHost, ScopeProvider {

    companion object

    /**
     * Read once on first access; a missing arguments bundle or key counts as false, which keeps
     * normal back navigation.
     */
    private val newStepStarted: Boolean by lazy { arguments?.getBoolean("ARG_NEW_STEP_STARTED", false) ?: false }

    /**
     * Shared with the activity, so every step fragment sees the same verification state.
     */
    protected val verificationViewModel: VerificationViewModel by sharedViewModel()
    /**
     * Resolved lazily with the hosting activity, so it must only be touched after the fragment is
     * attached.
     */
    val navigator by inject<Navigator> { parametersOf(requireActivity()) }

    abstract val screenName: String

    protected val verification: VerificationFlow
        get() = verificationViewModel.verificationFlow

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means recreation (rotation, process restore), reported as
        // REOPENED rather than a new open.
        track(
            NavigationAnalyticsEvent(
            screenName,
            if (savedInstanceState == null) NavigationState.OPENED else NavigationState.REOPENED)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verificationViewModel.savePrefetchedData()

        Logger2.logInfo("$screenName screen opened")
        // Apply Theme
        (view as? ViewGroup)?.descendants?.forEach {
            // A null config passes null colors to applyTheme for every child view.
            with(verificationViewModel.prefetchedData.config) {
                it.applyTheme(this?.buttonColor,this?.buttonTextColor)
            }
        }
        // Bound to the view lifecycle so the callback is removed when the view is destroyed and
        // not stacked on re-creation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    open fun applyToolbarStyle(toolbar: MetamapToolbar) {
        toolbar.style = MetamapToolbar.Style.LIGHT
        // A freshly started step hides back, since going back is routed to the exit screen
        // instead.
        toolbar.backImageVisible = !newStepStarted
        toolbar.closeImageVisible = true
        toolbar.chooseLanguageVisible = false
    }

    override fun configureToolbar(metamapToolbar: MetamapToolbar) = applyToolbarStyle(metamapToolbar)
    override fun configurePoweredBy(poweredBy: View) {
        poweredBy.visibility = if(verification.logoUrl != null) View.VISIBLE else View.GONE
    }

    /**
     * Always enabled; on a new step, back asks for exit confirmation instead of popping.
     */
    protected val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (newStepStarted) {
                navigator.navigate(ExitFragment.createDestination())
            }
            else {
                navigator.navigateBack()
            }
        }
    }


    /**
     * Returns true only when an error screen was shown, letting callers stop their flow.
     * Navigation hops to Main because callers may run on a background dispatcher.
     */
    suspend fun showErrorIfFailure(pdfResult: PreviewResult): Boolean {
        if (pdfResult !is PreviewResult.Failed) return false
        val dataType = ConnectionDataType.DOCUMENT_PDF_TRANSFORMATION_FAILURE
        withContext(Dispatchers.Main) {
            navigator.navigate(
                BaseErrorFragment.toNavigation(
                    ErrorScreenMapper.toErrorScreenInput(
                        dataType, requireContext()
                    )
                )
            )
        }
        return true
    }

    suspend fun showErrorIfFailure(conversionResult: ConversionResult): Boolean {
        // Anything other than Failure or SmallImage is success, and returns false without
        // navigating.
        val dataType = when(conversionResult) {
            is ConversionResult.Failed -> ConnectionDataType.BITMAP_DECODING_ERROR
            is ConversionResult.Unscaled -> ConnectionDataType.DOCUMENT_SMALL_IMAGE_SIZE
            else -> return false
        }

        withContext(Dispatchers.Main) {
            navigator.navigate(
                BaseErrorFragment.toNavigation(
                    ErrorScreenMapper.toErrorScreenInput(
                        dataType, requireContext()
                    )
                )
            )
        }
        return true
    }


}
