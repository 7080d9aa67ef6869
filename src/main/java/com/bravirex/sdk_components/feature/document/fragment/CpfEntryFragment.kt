/*
 * Screen where the user enters a CPF number for a national ID before its upload. After the view is
 * created, it fills the title, location and preview from the DocPageStep passed in its arguments.
 * It then collects the input's state for as long as the view lives. Each state sets up the single
 * button: a valid number submits a copy of the step with the number in the document metadata, an
 * empty field asks whether to go on without one, and an invalid one disables the button. Both
 * paths open DocumentUploadFragment with the same showFrames flag.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.CpfInputBinding
import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.core.utils.loadImage
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.widget.MetamapIconButton
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import app.navigation.MetamapDestination
import kotlinx.coroutines.launch

internal class CpfEntryFragment : BaseVerificationFragment(R.layout.metamap_fragment_cpf_entry) {
    /**
     * Bound from requireView on access, so it is usable only while the fragment's view exists.
     */
    private val binding: CpfInputBinding by ViewBindingDelegate { fragment ->
        CpfInputBinding.bind(fragment.requireView())
    }

    private val docPageStep by lazy {
        // Expects the step stored under ARG_DOC_PAGE_STEP, as createNavigation does; if it is
        // absent, the !! throws on first access.
        requireArguments().getParcelable<DocPageStep<NationalId>>(ARG_DOC_PAGE_STEP)!!
    }
    /**
     * Bundle.getBoolean gives false when the key is absent.
     */
    private val showFrames by lazy { requireArguments().getBoolean(ARG_SHOW_FRAMES) }

    override val screenName: String = "cpfEntryFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        populateViews()
        observeSubmitState()
    }

    private fun observeSubmitState() {
        // Tied to the view lifecycle so collection stops when the view is destroyed, before
        // binding would become unusable.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.cpfInput.state.collect { state ->
                when (state) {
                    is CpfEditText.State.Valid -> {
                        binding.btnSkipSubmit.text = getString(StringResources.cpf_button_submit)
                        binding.btnSkipSubmit.isEnabled = true
                        binding.btnSkipSubmit.alpha = 1f

                        // Each new state replaces the listener, so only the action of the latest
                        // state runs on click.
                        binding.btnSkipSubmit.setOnThrottledClickListener {
                            // The number is read when the button is clicked. The nested copies
                            // change only the document's metadata, which is replaced by a new
                            // DocMetadata holding just the taxpayer number.
                            val newPageStep = docPageStep.copy(
                                docPage = docPageStep.docPage.copy(
                                    document = docPageStep.docPage.document.copy(
                                        metadata = DocMetadata(
                                            taxpayerNumber = binding.cpfInput.text.toString()
                                        )
                                    )
                                )
                            )

                            navigator.navigate(
                                DocumentUploadFragment.create(
                                    newPageStep,
                                    showFrames
                                )
                            )
                        }
                    }

                    is CpfEditText.State.Empty -> {
                        binding.btnSkipSubmit.text = getString(StringResources.cpf_button_skip_submit)
                        binding.btnSkipSubmit.isEnabled = true
                        binding.btnSkipSubmit.alpha = 1f

                        binding.btnSkipSubmit.setOnThrottledClickListener {
                            showSkipDialog()
                        }
                    }

                    is CpfEditText.State.Invalid -> {
                        // No new listener is set here; the button stays disabled and dimmed to
                        // half alpha until the state changes.
                        binding.btnSkipSubmit.text = getString(StringResources.cpf_button_submit)
                        binding.btnSkipSubmit.isEnabled = false
                        binding.btnSkipSubmit.alpha = 0.5f
                    }
                }
            }
        }
    }

    private fun populateViews() {
        val nationalId = docPageStep.docPage.document

        // For a country named Brazil, region "SP" gives "Brazil, SP" and a blank or null region
        // gives "Brazil". A null country gives an empty string.
        val countryTitle = nationalId.country?.let {
            if (nationalId.region.isNullOrBlank())
                String.format("%s", nationalId.country?.name)
            else
                String.format("%s, %s", nationalId.country?.name, nationalId.region)
        } ?: ""

        binding.titleText.text =
            DocumentHelper.getLabel(requireContext(), docPageStep.docPage.document)
        binding.countryTitleText.text = countryTitle
        binding.ivCard.loadImage(docPageStep.previewPath)
    }

    // Asks for confirmation before continuing to the upload without a CPF number
    private fun showSkipDialog() {
        val builder = AlertDialog.Builder(requireContext())
        // Inflated without a parent because the dialog, not the fragment, hosts this view.
        val view = layoutInflater.inflate(R.layout.metamap_alert_dialog, null)
        builder.setView(view)
        val alertDialog = builder.create()

        view.findViewById<MetamapIconButton>(MetamapSdkViewIds.btnSkipSubmit)
            .setOnClickListener {
                // The dialog is closed first so it does not remain over the upload screen.
                alertDialog.cancel()

                // Passes the step unchanged, so no taxpayer number is added to the metadata.
                navigator.navigate(DocumentUploadFragment.create(docPageStep, showFrames))
            }

        view.findViewById<ImageView>(MetamapSdkViewIds.ivClose).setOnClickListener {
            alertDialog.cancel()
        }

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }


    override fun applyToolbarStyle(toolbar: MetamapToolbar) {
        super.applyToolbarStyle(toolbar)

        toolbar.setBackImageVisible(true)
    }

    companion object Factory {
        private const val ARG_DOC_PAGE_STEP = "ARG_DOC_PAGE_STEP"
        private const val ARG_SHOW_FRAMES = "ARG_SHOW_FRAMES"

        /**
         * Builds the destination for this screen. The bundle keys must match the ones read by
         * docPageStep and showFrames above.
         */
        fun createNavigation(
            docPageStep: DocPageStep<*>,
            showFrames: Boolean,
        ) = MetamapDestination(
            MetamapSdkViewIds.to_cpfEntry,
            Bundle().apply {
                putParcelable(ARG_DOC_PAGE_STEP, docPageStep)
                putBoolean(ARG_SHOW_FRAMES, showFrames)
            }
        )
    }
}
