/*
 * Runs a document selection screen: the user picks a country, then one of the step's acceptable
 * documents, and is sent to the next screen. The screen's mode is set by states collected from the
 * hint view model. One state shows the country picker and document list, another hides them behind
 * a back button, and another tracks a skip and moves on to the next step. The chosen country is
 * held in a field that gates document taps and decides which national ID subtypes the list shows.
 * The step itself comes from the arguments bundle that the companion's create builds.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.logging.track
import app.countries.CountriesRepository
import app.prefetch2.PrefetchHolder
import app.navigation.MetamapDestination
import document.adapters.DocumentAdapter
import document.analytics.DocumentEventMapper
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.DocumentSelectionBinding
import com.bravirex.sdk_components.analytics.events.document.DocumentVerificationEvent
import com.bravirex.sdk_components.analytics.events.uploadState.SkippedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.analytics.events.userAction.UserSelectionEvent
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocMetadata
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.searchable_dialog.SearchableCountryDialog
import com.bravirex.sdk_components.feature.document.doc_hint.DocHintViewModel
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode

/**
 * Acts as the listener for SearchableCountryDialog selections, which arrive in onCountrySelected.
 */
internal class SelectDocumentFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_select_document),
    SearchableCountryDialog.OnCountrySelectedListener {

    /**
     * Sent as the screen in each UserActionEvent tracked from this fragment.
     */
    override val screenName = "documentSelect"

    /**
     * Binds to the fragment's current view, so it can only be read while a view exists;
     * requireView throws otherwise.
     */
    private val binding: DocumentSelectionBinding by ViewBindingDelegate { fragment: Fragment ->
        DocumentSelectionBinding.bind(fragment.requireView())
    }

    private val documentStep: DocumentVerificationStep by lazy {
        // Read lazily on first use; the !! throws if the fragment's arguments lack the parcelable
        // that create stores.
        requireArguments().getParcelable(ARG_DOCUMENT_VERIFICATION_STEP)!!
    }

    private val prefetchHolder: PrefetchHolder by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val countryRepository: CountriesRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val hintViewModel: DocHintViewModel by viewModel()

    /**
     * Null until a country is chosen; while it is null, document taps do nothing. It outlives
     * hiding and reshowing the selection UI, so setupCountryPicker can restore it.
     */
    private var selectedCountry: Country? = null

    private var skipAllowed: Boolean = true

    private val documentAdapter: DocumentAdapter by lazy {
        DocumentAdapter(::selectDocument)
    }

    /*
    * Lifecycle
    * */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipping is only offered when every acceptable document is a skippable custom document
        skipAllowed = documentStep.acceptableDocuments.all { it is CustomDoc && skipAllowed && it.skippable }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The predicate reads the current value, so a false from onCreate stays false; an empty
        // document list yields true, because all holds when there are no elements.
        skipAllowed = documentStep.acceptableDocuments.all { it is CustomDoc && skipAllowed && it.skippable }

        // Picker and skip setup happen only when a ShowCapture state arrives, not here.
        observeHintState()

        with(binding) {
            recyclerView.adapter = documentAdapter
        }
    }

    /*
    * Functions
    * */

    override fun onCountrySelected(item: Country) {
        // Tracks the chosen country code before applying the choice.
        track(
            UserActionEvent(
                UserSelectionEvent(item.code),
                screenName,
                "documentSelector"
            )
        )
        selectCountry(item)
    }

    private fun selectDocument(document: Document) {
        // Taps are ignored until a country is selected.
        selectedCountry?.let { country ->
            track(
                UserActionEvent(
                    UserSelectionEvent(document.id),
                    screenName,
                    "documentSelector"
                )
            )

            // Changes the tapped document itself, so the next screen receives it with the country
            // attached.
            document.country = country
            // Supported documents go on to SelectCountryFragment; other documents open the hint
            // screen at page 1.
            if (countryRepository.isDocumentSupported(country.code, document)) {
                navigator.navigate(SelectCountryFragment.newInstance(document, documentStep.group))
            } else {
                navigator.navigate(DocumentHintFragment.newInstance(DocPage(document, 1), documentStep.group))
            }
        }
    }

    private fun observeHintState() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again from onViewCreated with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            hintViewModel.state.collect { event ->
                when (event) {
                    is DocHintViewModel.State.Error -> {
                        val context = requireContext()
                        Toast.makeText(
                            context,
                            getString(R.string.label_something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                        // Resets the error in the view model once the toast has been shown.
                        hintViewModel.clearError()
                    }
                    is DocHintViewModel.State.ShowBack -> {
                        // Hides the selection UI and disables the country picker through
                        // showLoading.
                        showLoading()
                    }
                    is DocHintViewModel.State.ShowCapture -> {
                        showDocumentSelection()
                    }
                    is DocHintViewModel.State.Next -> {
                        // first() throws if the step has no acceptable documents; the skip is
                        // reported against that first document, the same one setupSkipButton
                        // passes.
                        val document = documentStep.acceptableDocuments.first()
                        track(
                            DocumentVerificationEvent(
                                SkippedState(),
                                documentStep.group,
                                DocumentEventMapper.buildDocumentEvent(
                                    DocPage(document, 1)
                                )
                            )
                        )
                        // After tracking, the flow goes on with the next step, with no document
                        // page captured.
                        navigator.navigateToNextStep()
                    }
                }
            }
        }
    }

    /**
     * Builds a new entry and leaves the original unchanged; of the metadata, only the taxpayer
     * number is carried over into a fresh DocMetadata, and the subtype title may be null.
     */
    private fun copyNationalIdWithSubtype(id: NationalId, subtype: String?): NationalId =
        NationalId(
            country = id.country,
            region = id.region,
            metadata = DocMetadata(taxpayerNumber = id.metadata?.taxpayerNumber),
            documentSubtypeTitle = subtype
        )

    private fun selectCountry(country: Country) {
        selectedCountry = country
        with(binding) {
            countryText.text = country.name
            // Showing the list also rebuilds it for the new country.
            setDocumentListVisible(true)
        }
    }

    private fun setDocumentListVisible(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                recyclerView.visibility = VISIBLE
                // Each show rebuilds the list, so the subtypes of a changed country are applied.
                updateDocumentList()
            } else {
                // INVISIBLE keeps the list's space in the layout, and its items are left as they
                // were.
                recyclerView.visibility = INVISIBLE
            }
        }
    }

    private fun setupCountryPicker() {
        // Candidates are the supported countries, filtered with the prefetched country code as a
        // suggestion and the IP-allowed regions, which default to empty when there is no IP
        // validation.
        val documentCountries = countryRepository.countriesFor(verification.supportedCountries)
        val suggestedCountry: Country? =
            countryRepository.findCountry(verificationViewModel.prefetchedData.countryCode)
        val ipAvailableCountriesCodes = verification.ipValidation?.allowedRegions ?: emptyList()
        val countries = countryRepository.filterCountries(
            documentCountries,
            suggestedCountry?.code,
            ipAvailableCountriesCodes
        )

        // With exactly one candidate, the country is chosen automatically, the label becomes the
        // country label string, a colon and the name, and the clickable text is hidden.
        if (countries.size == 1) {
            val singleCountry = countries.first()
            val countryText = "${requireContext().getString(R.string.label_country)}: ${singleCountry.name}"
            selectCountry(singleCountry)
            binding.countryLabel.text = countryText
            binding.countryText.visibility = GONE
            binding.countryText.text = singleCountry.name
        } else {
            binding.countryText.visibility = VISIBLE
        }

        // A country chosen earlier or auto-selected above is restored; otherwise the prompt is
        // shown and the list stays hidden. In the single-country case selectCountry has already
        // shown the list, so the list is built twice.
        if (selectedCountry == null) {
            binding.countryText.text = requireContext().getString(R.string.label_select_country)
            setDocumentListVisible(false)
        } else {
            binding.countryText.text = selectedCountry?.name
            setDocumentListVisible(true)
        }
        // Enabled again here because showLoading disables it.
        binding.countryText.isEnabled = true
        // The dialog offers the filtered candidates, not every supported country.
        binding.countryText.setOnClickListener { showCountryDialog(countries) }
    }

    private fun updateDocumentList() {
        // Works on a copy, so swapping in subtypes never changes the step's own list.
        val copy = arrayListOf<Document>()
        copy.addAll(documentStep.acceptableDocuments)

        val nationalId =
            documentStep.acceptableDocuments.filterIsInstance<NationalId>().firstOrNull()

        // A national ID is replaced by one entry per subtype of the selected country, if it has any
        nationalId?.let {
            // Subtypes come from the prefetched country data; if the country or its subtypes are
            // missing, the national ID stays as it is. For example, [NationalId, Passport] with
            // subtypes A and B gives [Passport, NationalId(A), NationalId(B)], because subtype
            // entries are appended at the end. An empty subtype list removes the national ID and
            // adds nothing.
            prefetchHolder.countries
                ?.firstOrNull { it.code == selectedCountry?.code }
                ?.documentSubtypes
                ?.let { subtypes ->
                    copy.remove(nationalId)
                    for (subtype in subtypes) {
                        copy.add(copyNationalIdWithSubtype(nationalId, subtype.title))
                    }
                }
        }
        documentAdapter.submitList(copy)
    }

    private fun setupSkipButton() {
        binding.underlineTvSkip.apply {
            visibility = if (skipAllowed) {
                // The click handler is attached only when skipping is allowed; it asks the hint
                // view model to skip the first acceptable document for this group.
                binding.underlineTvSkip.setOnThrottledClickListener {
                    hintViewModel
                        .skipDocument(
                            documentStep.acceptableDocuments.first().id,
                            documentStep.group
                        )
                }
                VISIBLE
            } else {
                GONE
            }
        }
    }

    private fun showDocumentSelection() {
        with(binding) {
            titleText.text = requireContext().getString(R.string.label_select_document)
            backButton.visibility = INVISIBLE
            setupSkipButton()
            setupCountryPicker()
        }
    }

    private fun showLoading() {
        with(binding) {
            // While loading, an allowed skip button keeps its space as INVISIBLE; otherwise it is
            // GONE, as in setupSkipButton.
            underlineTvSkip.visibility = if (skipAllowed) {
                INVISIBLE
            } else {
                GONE
            }
            backButton.visibility = VISIBLE
            setDocumentListVisible(false)
            // A disabled view does not fire its click listener, so the country dialog cannot open
            // until setupCountryPicker enables it again.
            countryText.isEnabled = false
        }
    }

    private fun showCountryDialog(countries: List<Country>) {
        // Does nothing when the fragment is detached from an activity or there are no candidates.
        if (activity != null && countries.isNotEmpty()) {
            SearchableCountryDialog.newInstance(ArrayList(countries)).apply {
                title = this@SelectDocumentFragment.requireContext().getString(R.string.label_select_country)
                // Shown through the child fragment manager under a fixed tag.
                show(this@SelectDocumentFragment.childFragmentManager, "TAG")
            }
        }
    }

    companion object {
        private const val ARG_DOCUMENT_VERIFICATION_STEP = "ARG_DOCUMENT_VERIFICATION_STEP"

        /**
         * Builds the navigation destination with the step stored under the key that documentStep
         * reads.
         */
        internal fun create(step: DocumentVerificationStep) = MetamapDestination(
            R.id.to_selectDocument,
            Bundle().apply {
                putParcelable(ARG_DOCUMENT_VERIFICATION_STEP, step)
            }
        )
    }
}
