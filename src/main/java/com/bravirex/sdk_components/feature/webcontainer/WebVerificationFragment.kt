/*
 * Hosts a WebView that loads the URL built by the view model and injects AndroidBridge, so page
 * messages reach the view model's callbacks. The view model's state flow is collected to toggle a
 * progress indicator, send a handshake event back to the page, log analytics and navigate. The
 * inflated view and the WebView's setup are kept across view recreation, while reset, the back
 * handler and the observer run again on every onViewCreated. Back presses step through WebView
 * history before leaving for the exit screen.
 */
package com.bravirex.sdk_components.feature.webcontainer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.WebViewBinding
import com.bravirex.sdk_components.analytics.events.uploadState.FailedEvent
import com.bravirex.sdk_components.analytics.events.uploadState.LoadedState
import com.bravirex.sdk_components.analytics.events.uploadState.ProcessedState
import com.bravirex.sdk_components.analytics.events.webVerification.WebVerificationAnalyticsEvent
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class WebVerificationFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_web_verification) {

    /**
     * The verification type is handed to Koin as a constructor parameter, so the arguments must
     * hold it before the view model is first used.
     */
    private val viewModel: WebVerificationVm by viewModel { parametersOf(webVerificationType) }

    /**
     * Binds whatever view the fragment currently has, so it is usable only between onCreateView
     * and onDestroyView.
     */
    private val binding by ViewBindingDelegate { fragment -> WebViewBinding.bind(fragment.requireView()) }

    private val analyticsName = "webVerification"

    /**
     * Caches the inflated layout so that a recreated view reuses the same WebView and keeps its
     * loaded page.
     */
    private var rootView: View? = null

    // The WebView is set up only the first time the view is created.
    private var isWebViewLoaded = false

    /**
     * Reads the "ARG_PATH" value written by newInstance; the !! throws if the arguments lack it.
     */
    private val webVerificationType by lazy { requireArguments().getString("ARG_PATH")!! }

    /**
     * Registered against viewLifecycleOwner, so the callback is removed when the view is destroyed
     * and added again on each onViewCreated.
     */
    private fun setUpBackPressHandler() {
        requireActivity()
            .onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (binding.webView.canGoBack()) {
                            binding.webView.goBack()
                        } else {
                            navigator.navigate(ExitFragment.createDestination())
                        }
                    }
                },
            )
    }

    private fun setUpObserver() {
        // Collection is cancelled with the view lifecycle and restarted on every view creation.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect {
                when (it) {
                    is WebVerificationVm.WebVerificationState.Completed -> {
                        // Completed hides the progress indicator and dispatches a 'message'
                        // CustomEvent of type 'Handshake', with an undefined payload, to the
                        // page's window.
                        binding.progress.isInvisible = true
                        // evaluateJavascript has to run on the main thread, so the call is
                        // launched on Dispatchers.Main.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            binding.webView.evaluateJavascript(
                                "javascript: window.dispatchEvent(new CustomEvent('message', { detail: {type: 'Handshake'  , payload: undefined}}));",
                                null,
                            )
                        }
                    }

                    is WebVerificationVm.WebVerificationState.Loading -> {
                        binding.progress.isVisible = true
                    }

                    is WebVerificationVm.WebVerificationState.Error -> {
                        // Error tracks ProcessedState and then advances to the next step.
                        track(
                            WebVerificationAnalyticsEvent(
                                webVerificationType,
                                ProcessedState(),
                            ),
                        )
                        navigator.navigateToNextStep()

                    }

                    is WebVerificationVm.WebVerificationState.Failed -> {
                        // Failed advances to the next step without tracking an event.
                        binding.progress.isInvisible = true
                        navigator.navigateToNextStep()
                    }

                    is WebVerificationVm.WebVerificationState.Cancelled -> {
                        // Cancelled sends the user to the exit screen.
                        binding.progress.isInvisible = true
                        navigator.navigate(ExitFragment.createDestination())
                    }

                    is WebVerificationVm.WebVerificationState.Started -> {
                        // Started shows a titled error screen with a try-again button and a
                        // generic failure title.
                        binding.progress.isInvisible = true
                        navigator.navigate(
                            BaseErrorFragment.toNavigation(
                                ErrorScreenFactory.createTitledErrorInput(
                                    primaryCTALabel = getString(StringResources.label_try_again),
                                    title = getString(StringResources.label_something_went_wrong),
                                )
                            ),
                        )

                    }

                    is WebVerificationVm.WebVerificationState.Timeout -> {
                        // Timeout tracks a FailedEvent with code "408", then shows an error screen
                        // titled with the check-your-internet string.
                        binding.progress.isInvisible = true
                        track(
                            WebVerificationAnalyticsEvent(
                                webVerificationType,
                                FailedEvent("408", "Web Url loading Timeout", 0),
                            ),
                        )
                        navigator.navigate(
                            BaseErrorFragment.toNavigation(
                                ErrorScreenFactory.createTitledErrorInput(
                                    primaryCTALabel = getString(StringResources.label_try_again),
                                    title = getString(StringResources.label_check_your_internet),
                                )
                            ),
                        )

                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observer starts collecting, on every view creation, including
        // recreations that reuse the WebView.
        viewModel.reset()
        setUpBackPressHandler()
        setUpObserver()
        // The flag lives on the fragment instance, so a reused WebView keeps its settings, bridge
        // and page; only a new fragment instance loads again.
        if (!isWebViewLoaded) {
            isWebViewLoaded = true
            binding.webView.settings.javaScriptEnabled = true
            // Registered under the name "AndroidBridge", this object becomes window.AndroidBridge
            // in page script, which calls its postMessage.
            binding.webView.addJavascriptInterface(
                AndroidBridge(viewModel.VerificationCallbacks(), webVerificationType),
                "AndroidBridge",
            )
            binding.webView.loadUrl(viewModel.buildUrl())
            // onPageFinished fires for every finished page load in this WebView, so navigations
            // within the page also track LoadedState.
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    track(WebVerificationAnalyticsEvent(webVerificationType, LoadedState()))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only once; later calls return the cached view instead of building a new
        // WebView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.metamap_fragment_web_verification, container, false)
        }
        return rootView
    }

    /**
     * Reports the fixed analytics name "webVerification" as this screen's name.
     */
    override val screenName: String
        get() {
            return analyticsName
        }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)

        // The toolbar is hidden after the base styling is applied, leaving the whole screen to the
        // web page.
        toolbar.isVisible = false
    }

    companion object {
        /**
         * Stores the type under "ARG_PATH", the key that webVerificationType reads back.
         */
        fun newInstance(webVerificationType: String): MetamapDestination {
            return MetamapDestination(
                MetamapSdkViewIds.to_web_verification,
                Bundle().apply { putString("ARG_PATH", webVerificationType) }

            )
        }
    }
}
