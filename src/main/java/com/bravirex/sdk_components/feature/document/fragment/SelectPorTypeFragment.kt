/*
 * Lets the user pick which kind of proof of residency they will submit, then moves on to the hint
 * screen. The DocPage and the group index come from the arguments bundle that newInstance builds.
 * The chosen type lives in mPorType: the spinner listener updates it, onSaveInstanceState writes
 * it by enum name, and onCreate restores it, with UTILITY_BILL as the default. On Next, the choice
 * is copied into a new DocPage, which is sent on with the same group index.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.binding.ProofOfResidenceBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.common.models.clean.ProofOfResidencyType
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import analytics.logging.track
import app.navigation.MetamapDestination

internal class SelectPorTypeFragment : BaseVerificationFragment(R.layout.metamap_fragment_select_por_type) {
    /**
     * Read lazily because the arguments bundle can only be accessed once the fragment is attached.
     * The value is cached after the first access.
     */
    private val docPage by lazy { requireArguments().getParcelable<DocPage<ProofOfResidency>>(ARG_DOC_PAGE)!! }
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        ProofOfResidenceBinding.bind(fragment.requireView())
    }
    private val docGroup by lazy { requireArguments().getInt(ARG_DOCUMENT_GROUP) }
    /**
     * Set in onCreate before onViewCreated reads it through setupPorTypeSpinner. Reading it
     * earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var mPorType: ProofOfResidencyType

    override val screenName: String = "SelectProofOfResidencyType"

    companion object {
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        /**
         * Used only as the saved-state key for the selected type and never in the arguments
         * bundle.
         */
        private const val ARG_DOCUMENT_TYPE = "ARG_DOCUMENT_TYPE"

        fun newInstance(docPage: DocPage<ProofOfResidency>, groupIndex: Int): MetamapDestination {
            return MetamapDestination(
                R.id.to_selectPorTypeFragment,
                bundleOf(
                    ARG_DOC_PAGE to docPage,
                    ARG_DOCUMENT_GROUP to groupIndex,
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPorType = savedInstanceState?.getString(ARG_DOCUMENT_TYPE)
            ?.let { ProofOfResidencyType.valueOf(it) }
            ?: ProofOfResidencyType.UTILITY_BILL
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_DOCUMENT_TYPE, mPorType.name)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setupPorTypeSpinner()
        val document = docPage.document

        binding.titleText.text = DocumentHelper.getLabel(requireContext(), docPage.document)
        // Example: a country named Spain with a null or empty region gives "Spain", and with
        // region Madrid it gives "Spain, Madrid".
        val description = if (document.region.isNullOrEmpty()) {
            String.format("%s", document.country!!.name)
        } else {
            String.format("%s, %s", document.country!!.name, document.region)
        }

        binding.subtitleText.text = description
        binding.actionButton.setOnClickListener {
            onNextClicked(it)
        }
    }

    private fun onNextClicked(view: View) {
        track(UserActionEvent(ClickedState(), screenName, "nextButton"))
        // Only porType changes in the copy, and docPage itself is left as it was, so this screen
        // keeps its original page.
        val newDocPage = docPage.copy(
            document = docPage.document.copy(
                porType = mPorType
            )
        )
        navigator.navigate(ProofOfResidenceHintFragment.newInstance(newDocPage, docGroup))
    }

    private fun setupPorTypeSpinner() {
        val porTypes = ProofOfResidencyType.values()
        // Labels are built from the same values() array as porTypes, so spinner positions and
        // porTypes indexes match one to one.
        val names = porTypes.map { getString(it.labelRes) }
        binding.spinnerProofOfOptionList.apply {
            adapter = ArrayAdapter(
                requireContext(),
                R.layout.metamap_item_por_type,
                names
            )

            // Restores the saved or default choice before the listener is attached.
            setSelection(porTypes.indexOf(mPorType))
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Keeps mPorType in step with the spinner, so both onNextClicked and the saved
                    // state see the latest pick.
                    mPorType = porTypes[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // nothing
                }
            }
        }

    }
}
