/*
 * Entry screen of a verification: lists the configured steps, shows the agreement text with a
 * tappable terms-and-privacy link, and starts the flow from the primary button. With no steps it
 * jumps straight to the invalid-configuration screen and sets up nothing else. If any step is a
 * WebVerificationStep, building the list waits until the view model, asked to fill translations,
 * emits LoadedState; otherwise it is built at once. Back presses fail the verification, and the
 * toolbar offers language choice only when no fixed language is configured.
 */
package com.bravirex.sdk_components.feature.start_verification

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.logging.track
import app.prefetch2.PrefetchHolder
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.VerificationStepsBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.AttemptsExhaustedFragment
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class StartVerificationFragment : BaseVerificationFragment(R.layout.metamap_fragment_start_verification) {
    override val screenName: String = "verificationStart"

    private val viewModel by viewModel<StartVerificationViewModel>()
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        VerificationStepsBinding.bind(fragment.requireView())
    }

    private val prefetchStore: PrefetchHolder by inject()

    private fun setupStepsList() {
        binding.verificationSteps.apply {
            // The adapter receives the verification plus ConsentVerificationStep's class; the
            // orientation check below drops consent steps on its own.
            adapter = VerificationStepsAdapter(this@StartVerificationFragment.verification, listOf(ConsentVerificationStep::class.java))
            // Exactly two distinct non-consent steps are shown side by side, otherwise as a column
            (layoutManager as LinearLayoutManager).orientation = if (verification.verificationSteps.distinctBy {
                    // Web steps are deduplicated by type, others by class, before consent is
                    // filtered out: two web steps of different types plus a consent step give 2
                    // entries, so HORIZONTAL; two web steps of one type give 1, so VERTICAL.
                    if (it is WebVerificationStep) it.type else it::class
                }.filter {
                    it !is ConsentVerificationStep
                }.size == 2) {
                LinearLayoutManager.HORIZONTAL
            } else {
                LinearLayoutManager.VERTICAL
            }
        }
    }

    /**
     * Phrases and spans are paired by index, so both arrays need the same length and order. Only
     * the first occurrence of each phrase is linked, and a phrase absent from text makes indexOf
     * return -1, which setSpan rejects.
     */
    private fun applyClickableSpans(
        text: String, view: TextView?, clickableSpanTexts: Array<String>, clickableSpans: Array<ClickableSpan>
    ) {
        val spannableString = SpannableString(text)
        for (i in clickableSpanTexts.indices) {
            val spanStartIndex: Int = text.indexOf(clickableSpanTexts[i])
            spannableString.setSpan(
                clickableSpans[i], spanStartIndex, spanStartIndex + clickableSpanTexts[i].length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // view must be non-null; LinkMovementMethod is what routes taps to the spans, and the
        // transparent highlight hides the tap flash.
        view!!.highlightColor = Color.TRANSPARENT
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * The terms phrase must appear verbatim inside the agreement string in the current locale,
     * since it is found by text search.
     */
    private fun setupAgreementText() {
        val agreementText = getString(R.string.label_mati_agreement)
        val userTermsAndPrivacy = getString(R.string.label_user_terms_and_privacy_notice)

        applyClickableSpans(agreementText,
            binding.termsText,
            arrayOf(userTermsAndPrivacy),
            arrayOf(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val config = prefetchStore.sdkConfig
                // Uses the configured privacy policy URI when sdkConfig provides one, else a
                // built-in default address.
                val url = config?.privacyPolicyUri ?: "https://vendor.example/privacypolicy"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty step list means the flow cannot run; the early return skips the list, agreement
        // text, start button and back handling.
        if (verification.verificationSteps.isEmpty()) {
            navigator.navigate(
                AttemptsExhaustedFragment.createScreen(
                    AttemptsExhaustedFragment.ExhaustedType.INVALID_CONFIGURATION
                )
            )
            return
        }

        val webSteps = verification.verificationSteps.filterIsInstance<WebVerificationStep>()
        if (webSteps.isEmpty()) {
            setupStepsList()
        } else {
            viewModel.fillMerlinStepsTranslations(verification)
            // The view lifecycle scope stops collection when the view is destroyed; each
            // LoadedState emission rebuilds the list and its orientation.
            this.viewLifecycleOwner.lifecycleScope.launch {
                viewModel.uiState.collect {
                    if (it is StartVerificationViewModel.VerificationViewState.LoadedState) {
                        setupStepsList()
                    }
                }
            }
        }

        setupAgreementText()
        binding.primaryButton.setOnClickListener {
            track(UserActionEvent(ClickedState(), screenName, "startButton"))
            navigator.navigateToErrorOrRestart()
        }

        // Tied to the view lifecycle, so the callback goes away with the view; while registered it
        // replaces default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigator.failVerification()
            }
        })
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        verification.logoUrl?.let(toolbar::setLogo)
        // Language choice is shown only when the config has no fixedLanguage, which includes a
        // null config.
        toolbar.setChooseLanguageVisible(prefetchStore.prefetchedData.config?.fixedLanguage == null)
        toolbar.setBackImageVisible(false)
    }

    companion object {
        /**
         * The destination takes no arguments, so its bundle is empty.
         */
        fun navigationAction() = MetamapDestination(
            R.id.startVerificationFragment, bundleOf()
        )
    }
}
