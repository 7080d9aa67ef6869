/*
 * Shows a consent screen for a business and uploads the user's acceptance with a UTC timestamp
 * before moving on in the verification flow. The screen is driven by the view model's UI state:
 * idle fills in the text and button, loading shows progress, success advances and error shows an
 * error screen. If the view model reports that no consent is needed, onCreate skips ahead before
 * any view is built. The submit button is enabled only while the consent checkbox is checked.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ConsentBinding
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.error.ErrorScreenFactory
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.MetamapDestination
import document.viewmodel.DocumentConsentViewModel
import document.viewmodel.DocumentConsentViewModel.ConsentState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DocumentConsentFragment : BaseVerificationFragment(R.layout.metamap_fragment_document_consent) {

    companion object {
        fun newInstance(): MetamapDestination {
            // The destination carries an empty bundle, since this screen reads everything it needs
            // from its view models.
            val args = Bundle()
            return MetamapDestination(R.id.toDocumentConsentFragment, args)
        }
    }

    override val screenName: String = "DocumentConsentFragment"
    private val viewModel: DocumentConsentViewModel by viewModel()
    private val binding: ConsentBinding by ViewBindingDelegate { fragment: Fragment ->
        ConsentBinding.bind(fragment.requireView())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeConsentUploadState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before a view exists, so the screen can be skipped without
        // rendering the consent text.
        if (!viewModel.needsConsent()) {
            navigator.navigateToNextStep()
        }
    }

    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)
        toolbar.setCloseImageVisible(true)
        toolbar.setBackImageVisible(false)
    }

    private fun observeConsentUploadState() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getUiState().collect { state ->
                when (state) {
                    is ConsentState.IdleState ->
                        setupViews()
                    is ConsentState.Error ->
                        showErrorScreen()
                    is ConsentState.LoadingState ->
                        setProgressVisible(true)
                    is ConsentState.SuccessState ->
                        proceedToNextStep()
                }
            }
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progress.isVisible = visible
    }

    private fun proceedToNextStep() {
        setProgressVisible(false)
        // Once the consent is uploaded, the flow simply moves on to the next step.
        navigator.navigateToNextStep()
    }

    private fun showErrorScreen() {
        // The progress is hidden here and in proceedToNextStep, because the loading state turns it
        // on and no other state turns it off.
        setProgressVisible(false)
        // The navigator steps back before it pushes the error destination.
        navigator.navigateBack()
        navigator.navigate(
            BaseErrorFragment.toNavigation(
                ErrorScreenFactory.createErrorInput(
                    R.drawable.metamap_ic_error_other,
                    getString(R.string.label_something_went_wrong),
                    getString(R.string.label_check_your_internet),
                    getString(R.string.label_try_again),
                ),
            ),
        )
    }

    private fun setupViews() {
        val business = getBusinessName()
        binding.consentMessage.text = buildConsentText(business)
        // This matches the button to the checkbox's current value, which may already be checked,
        // for example after the view is recreated.
        setSubmitEnabled(binding.consentCheckBox.isChecked)

        binding.primaryButton.setOnClickListener {
            // The pattern writes a literal 'Z'. Setting the formatter to UTC makes that suffix
            // match the real offset, giving a string such as yyyy-MM-ddTHH:mm:ss.SSSZ with
            // milliseconds.
            viewModel.uploadConsent(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()))
        }
        binding.consentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            setSubmitEnabled(isChecked)
        }
    }

    /**
     * This uses the merchant name from the shared verification view model's prefetched data.
     */
    private fun getBusinessName(): String = verificationViewModel.prefetchedData.merchant.name

    /**
     * The same name is passed three times to fill the three placeholders of the consent string.
     */
    private fun buildConsentText(businessName: String): String =
        getString(
            R.string.credit_check_text_label,
            businessName,
            businessName,
            businessName,
        )

    private fun setSubmitEnabled(isEnabled: Boolean) {
        binding.primaryButton.isEnabled = isEnabled
    }
}
