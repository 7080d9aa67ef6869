/*
 * Lets the user pick the country of a document, and for some countries a state or province, before
 * document capture. onCreate seeds the selection from the document, and onViewCreated starts
 * collecting DocHintViewModel state. ShowCapture builds the form through showContent,
 * setupCountryField, setupRegionField and updateNextButton; ShowBack switches to a loading view.
 * The two dialog callbacks update the shared country and region fields and re-evaluate the Next
 * button. Next writes the selection back into the document and opens DocumentHintFragment at page
 * 1.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import analytics.logging.track
import app.countries.CountriesRepository
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.CountryRegionBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.analytics.events.userAction.UserSelectionEvent
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.feature.document.doc_hint.DocHintViewModel
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.CanadianProvince
import com.bravirex.sdk_components.feature_data.document.domain.model.UsState
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.searchable_dialog.SearchableCountryDialog
import com.bravirex.sdk_components.featue_common.ui.searchable_dialog.SearchableStringDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Receives dialog results through both listener interfaces; country dialogs deliver a Country,
 * region dialogs deliver a plain label string.
 */
internal class SelectCountryFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_country),
    SearchableStringDialog.OnStringSelectedListener, SearchableCountryDialog.OnCountrySelectedListener {

    /**
     * Returned as screenName, which every analytics event on this screen is tagged with.
     */
    private val screenKey = "documentCountrySelect"

    override val screenName: String
        get() = screenKey

    /**
     * Read lazily from the arguments; the !! makes the fragment fail if ARG_DOCUMENT is missing,
     * which newInstance always supplies. The Next click handler writes country and region into
     * this same object before passing it on.
     */
    private val document by lazy { requireArguments().getParcelable<Document>(ARG_DOCUMENT)!! }
    private val documentGroup by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    private val skippable by lazy { requireArguments().getBoolean(ARG_SKIPPABLE) }

    /**
     * Current selection, changed only by onCreate and the dialog callbacks; region holds the label
     * shown to the user, not an enum name.
     */
    private var country: Country? = null
    private var region: String? = null

    private val binding: CountryRegionBinding by ViewBindingDelegate { fragment ->
        CountryRegionBinding.bind(fragment.requireView())
    }

    // Lazy DI
    private val docHintViewModel: DocHintViewModel by viewModel()

    private val countryRepository: CountriesRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so a country already on the document is shown as preselected
        // when showContent builds the form.
        country = document.country
    }

    private fun setObservers() {
        // Collection is tied to the view lifecycle, so binding access inside the handlers happens
        // only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            docHintViewModel.state
                .collect { state ->
                    when (state) {
                        is DocHintViewModel.State.ShowCapture -> {
                            showContent()
                        }

                        is DocHintViewModel.State.ShowBack -> {
                            showLoading()
                        }

                        is DocHintViewModel.State.Next -> {
                            // Next navigates back rather than forward.
                            navigator.navigateBack()
                        }

                        is DocHintViewModel.State.Error -> {
                            Toast.makeText(
                                requireContext(),
                                getString(StringResources.label_something_went_wrong),
                                Toast.LENGTH_LONG
                            ).show()
                            docHintViewModel.clearError()
                        }
                    }
                }
        }
    }

    /**
     * Example: with a country for which isDocumentSupported returns true and no region yet, the
     * button is disabled at half alpha. With a country for which it returns false, the button is
     * enabled whatever the region is.
     */
    private fun updateNextButton(countryCode: String?, regionCode: String?) {
        // A country is always required. A region is required only when isDocumentSupported says so
        // for this country and document.
        val isNextButtonEnabled =
            countryCode != null && (!countryRepository.isDocumentSupported(
                countryCode,
                document
            ) || regionCode != null)

        binding.primaryButton.isEnabled = isNextButtonEnabled
        binding.primaryButton.alpha = if (isNextButtonEnabled) 1f else 0.5f

        // The listener is replaced on every call and captures that call's codes and enabled flag,
        // so this method must run again after each selection change.
        binding.primaryButton.setOnClickListener {
            track(UserActionEvent(ClickedState(), screenName, "nextButton"))

            if (isNextButtonEnabled) {
                document.country = country
                // Converts the stored label back to an enum name only for US and CA; any other
                // country gets a null region even if one was stored.
                document.region = when (countryCode) {
                    "US" -> UsState.nameFromLabel(regionCode)
                    "CA" -> CanadianProvince.nameFromLabel(regionCode)
                    else -> null
                }

                navigator.navigate(
                    DocumentHintFragment.newInstance(
                        DocPage(document, 1),
                        documentGroup
                    )
                )
            }
        }
    }

    /**
     * Skipping is delegated to docHintViewModel; this screen reacts only through the state
     * collected in setObservers.
     */
    private fun setupSkipButton() {
        binding.skipUnderlineText.visibility = if (skippable) {
            binding.skipUnderlineText.setOnThrottledClickListener {
                docHintViewModel.skipDocument(document.id, documentGroup)
            }
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Reverses everything showLoading changes and rebuilds the title, the country field and the
     * button state.
     */
    private fun showContent() {
        with(binding) {
            progressBar.visibility = View.INVISIBLE
            primaryButton.visibility = View.VISIBLE
        }
        setupSkipButton()

        // Enabled here first; setupRegionField may disable the country field again when the chosen
        // country needs a region.
        binding.countryNameText.isEnabled = true
        binding.countryRegionText.isEnabled = true

        binding.titleText.text = DocumentHelper.getLabel(requireContext(), document)
        binding.mainIcon.loadImageResource(DocumentHelper.getIconRes(document))

        // The offered list combines the supported countries, the prefetched default country code
        // and the regions allowed by IP validation, or an empty restriction when ipValidation is
        // null.
        val countryList =
            countryRepository.countriesFor(verification.supportedCountries)
        val defaultCountry =
            countryRepository.findCountry(verificationViewModel.prefetchedData.countryCode)
        val restrictedCountries = verification.ipValidation?.allowedRegions ?: emptyList()

        val offeredCountries = countryRepository.filterCountries(
            countryList,
            defaultCountry?.code,
            restrictedCountries
        )
        setupCountryField(offeredCountries)

        updateNextButton(country?.code, region)
    }

    private fun setupCountryField(allAvailableCountries: List<Country>) {
        // A single offered country makes the field static. An empty list still counts as openable.
        val canOpenDialog = allAvailableCountries.size != 1
        val selectedCountry = country
        // With a preselected country, a single-country list folds the name into the title and
        // hides the field. Otherwise the name is shown in the field.
        if (selectedCountry != null) {
            if (canOpenDialog) {
                binding.countryNameText.text = selectedCountry.name
                binding.countryNameText.visibility = View.VISIBLE
            } else {
                binding.titleText.text = String.format(
                    "%s\n%s", DocumentHelper.getLabel(requireContext(), document), selectedCountry.name
                )
                binding.countryNameText.visibility = View.GONE
            }
            setupRegionField(selectedCountry.code)
        } else {
            // With no country yet, a prompt is shown. If exactly one country is offered, tapping
            // the prompt does nothing.
            binding.titleText.text = DocumentHelper.getLabel(requireContext(), document)
            binding.countryNameText.visibility = View.VISIBLE
            binding.countryNameText.text = getString(StringResources.label_select_country_of_document)
        }

        // Set after setupRegionField. If that call disabled the field, this listener still exists,
        // but a disabled view does not deliver clicks.
        with(binding.countryNameText) {
            setOnClickListener {
                if (canOpenDialog) {
                    showCountryDialog(ArrayList(allAvailableCountries))
                }
            }
        }
    }

    private fun showLoading() {
        binding.skipUnderlineText.visibility = if (skippable) {
            View.INVISIBLE
        } else {
            View.GONE
        }

        with(binding) {
            progressBar.visibility = View.VISIBLE
            primaryButton.visibility = View.INVISIBLE
        }

        binding.countryNameText.isEnabled = false
        binding.countryRegionText.isEnabled = false

        binding.primaryButton.isEnabled = false
    }

    /**
     * When the country needs a region, the region field appears and the country field is disabled
     * with its listener removed, which locks the country in place.
     */
    private fun setupRegionField(countryCode: String) {
        if (countryRepository.isDocumentSupported(countryCode, document)) {
            binding.countryRegionText.visibility = View.VISIBLE
            with(binding.countryNameText) {
                isEnabled = false
                setOnClickListener(null)
            }
        } else {
            binding.countryRegionText.visibility = View.GONE
        }

        // Relies on country being non-null. Both callers set it before calling, and it matches
        // countryCode.
        if (region == null) {
            // Countries other than US and CA get an empty prompt.
            binding.countryRegionText.text = when (country!!.code) {
                "US" -> getString(StringResources.label_select_state_of_document)
                "CA" -> getString(StringResources.label_select_province)
                else -> ""
            }
        } else {
            binding.countryRegionText.text = region
        }

        with(binding.countryRegionText) {
            setOnClickListener {
                // Options are the labels of every enum value. Any other country opens an empty
                // list.
                val countryRegionValues = when (countryCode) {
                    "US" -> UsState.values().map { it.label }
                    "CA" -> CanadianProvince.values().map { it.label }
                    else -> listOf()
                }

                showRegionDialog(ArrayList(countryRegionValues))
            }
        }
    }

    /**
     * The dialog is attached to childFragmentManager with the tag "TAG", and the chosen Country
     * arrives in onCountrySelected.
     */
    private fun showCountryDialog(countries: ArrayList<Country>) {
        SearchableCountryDialog.newInstance(countries).apply {
            title = this@SelectCountryFragment.requireContext()
                .getString(StringResources.label_select_country_of_document)
            this.show(this@SelectCountryFragment.childFragmentManager, "TAG")
        }
    }

    private fun showRegionDialog(regionOptions: ArrayList<String>) {
        // Returns without showing anything when the fragment is no longer attached to an activity.
        if (activity == null) return
        SearchableStringDialog.newInstance(regionOptions).apply {
            // A title is set only for US and CA.
            when (country!!.code) {
                "US" -> title = this@SelectCountryFragment.requireContext()
                    .getString(StringResources.label_select_state_of_document)

                "CA" -> title = this@SelectCountryFragment.requireContext()
                    .getString(StringResources.label_select_province)
            }

            this.show(this@SelectCountryFragment.childFragmentManager, "TAG")
        }
    }

    /**
     * Picking the already selected country changes nothing and logs no event.
     */
    override fun onCountrySelected(item: Country) {
        if (country != item) {
            // Region is cleared because region labels belong to the previous country.
            region = null
            country = item
            track(UserActionEvent(UserSelectionEvent(item.code), screenName, "documentSelector"))
            binding.countryNameText.text = item.name
            setupRegionField(item.code)
            updateNextButton(country?.code, region)
        }
    }

    /**
     * The label is stored as is; the Next handler converts it with nameFromLabel.
     */
    override fun onStringSelected(item: String) {
        if (region != item) {
            region = item
            track(UserActionEvent(UserSelectionEvent(item), screenName, "documentSelector"))
            binding.countryRegionText.text = region
            updateNextButton(country?.code, region)
        }
    }

    /**
     * The argument keys here are the ones read by the lazy document, documentGroup and skippable
     * properties.
     */
    companion object Factory {
        private const val ARG_DOCUMENT = "ARG_DOCUMENT"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_SKIPPABLE = "ARG_SKIPPABLE"

        /**
         * The skip link is hidden unless the caller passes true.
         */
        fun newInstance(document: Document, documentGroup: Int, skippable: Boolean = false) = MetamapDestination(
            MetamapSdkViewIds.to_selectCountry, Bundle().apply {
                putParcelable(ARG_DOCUMENT, document)
                putInt(ARG_DOCUMENT_GROUP, documentGroup)
                putBoolean(ARG_SKIPPABLE, skippable)
            })
    }
}
