/*
 * Shows one document of an e-sign flow, picked by the index in its arguments, and works through
 * the view model owned by the parent ESignHostFragment. onCreate asks the view model to download
 * that document. onViewCreated then sets up the views and collects two state flows: one for the
 * download, which renders the PDF into a list and adds the scroll-to-end listener, and one for
 * processing progress. Pages before the last show a next button, and the last page shows a name
 * field with a sign button. This code enables the next button only once the list has been scrolled
 * to the end, and enables the sign button only when the end has also been reached and the name is
 * non-empty.
 */
package com.bravirex.sdk_components.feature.esign

import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.logging.track
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.SignDocumentBinding
import com.bravirex.sdk_components.analytics.events.eSign.ESignScrolledToEndEvent
import com.bravirex.sdk_components.analytics.events.eSign.ESignVerificationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.uploadState.ProcessedState
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.core.utils.openPdf
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature.esign.ESignViewModel.ESignState.Empty
import com.bravirex.sdk_components.feature.esign.ESignViewModel.ESignState.Error
import com.bravirex.sdk_components.feature.esign.ESignViewModel.ESignState.Failure
import com.bravirex.sdk_components.feature.esign.ESignViewModel.ESignState.Loading
import com.bravirex.sdk_components.feature.esign.ESignViewModel.ESignState.Success
import com.bravirex.sdk_components.widget.ScrollEndListener
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.io.File

internal class SignDocFragment : BaseVerificationFragment(R.layout.metamap_fragment_e_sign) {

    companion object {
        private const val ARG_INDEX = "ARG_INDEX"

        /**
         * The index goes into the arguments bundle so that it is still there when the system
         * recreates the fragment.
         */
        fun newInstance(index: Int) = SignDocFragment().apply {
            arguments = bundleOf(ARG_INDEX to index)
        }
    }

    private val binding by ViewBindingDelegate { fragment: Fragment ->
        SignDocumentBinding.bind(fragment.requireView())
    }
    /**
     * Reading is lazy, so it happens after the arguments are attached, and a missing key gives
     * page 0.
     */
    private val argIndex by lazy { requireArguments().getInt(ARG_INDEX, 0) }

    /**
     * The cast throws if this fragment is not a child of ESignHostFragment, so it must always be
     * hosted there.
     */
    private val viewModel by lazy { (parentFragment as ESignHostFragment).viewModel }

    /**
     * Only the scroll-end listener sets this, and nothing resets it. It is not saved in the
     * instance state, so a recreated fragment starts at false again.
     */
    private var scrolledToEnd = false

    override val screenName: String = "esign"
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        collectStates()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting the download in onCreate rather than onViewCreated runs it once per fragment
        // instance, not again each time the view is rebuilt.
        viewModel.startDownload(argIndex)
    }

    private fun setupViews() {
        var title = getString(StringResources.label_signature_title)
        val pages = viewModel.pageCount
        // With three pages and argIndex 1 the title ends in " (2/3)". A single-page document gets
        // no suffix.
        if (pages > 1)
            title += " (${argIndex + 1}/${pages})"
        binding.tvOpenPDF.paint.isUnderlineText = true
        binding.tvTitle.text = title
        binding.tvOpenPDF.setOnClickListener {
            val path = viewModel.getDocumentPath(argIndex)
            // When the view model has no path for this index, the click does nothing.
            if (path != null) {
                openPdf(requireContext(), path)
            }
        }

        // Only one of the two containers is visible at a time, so a page offers either moving on
        // or signing.
        if (viewModel.isLastPage(argIndex)) {
            binding.clSignatureContainer.visibility = View.VISIBLE
            binding.clMovetoNextContainer.visibility = View.GONE
        } else {
            binding.clMovetoNextContainer.visibility = View.VISIBLE
            binding.clSignatureContainer.visibility = View.GONE
        }

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

                // The name alone is not enough: typing "Ann" before the end has been reached
                // leaves the button disabled.
                binding.signButton.isEnabled = s.toString()
                    .isNotEmpty() && scrolledToEnd
            }
        })

        binding.btnNext.setOnClickListener {
            track(UserActionEvent(ClickedState(), screenName, "nextButton"))
            viewModel.signAndAdvance(argIndex)
        }
        binding.signButton.setOnClickListener {
            track(UserActionEvent(ClickedState(), screenName, "signButton"))
            // The current text of the name field is sent together with the page index.
            viewModel.submitSignature(binding.etName.text.toString(), argIndex)
        }
    }

    private fun collectStates() {

        // These collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed and start again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.downloadState.collect { state ->
                when (state) {
                    is Loading -> binding.progressPDFLoading.isVisible = true

                    is Success -> {
                        binding.progressPDFLoading.isVisible = false
                        // The file at the path from the Success state is opened read-only, and the
                        // PdfRenderer reads pages from that descriptor.
                        val pfd = ParcelFileDescriptor.open(
                            File(state.pdfPath),
                            ParcelFileDescriptor.MODE_READ_ONLY,
                        )
                        val renderer = PdfRenderer(pfd)
                        // The list's width is used to size the rendered pages, so the adapter is
                        // set once the list has been laid out, after that layout pass.
                        val list = binding.pdfRecyclerView
                        list.doOnLayout {
                            list.post {
                                list.adapter = PdfPageAdapter(renderer, list.width)
                            }
                        }

                        // Signing becomes possible only once the document has been scrolled to the end
                        binding.pdfRecyclerView.addOnScrollListener(ScrollEndListener {
                            // The flag is set first so that later edits to the name field can
                            // enable the sign button.
                            scrolledToEnd = true
                            binding.btnNext.isEnabled = true
                            // This recomputes the sign button here because the name may already
                            // have been typed before the end was reached, when afterTextChanged
                            // left it disabled.
                            binding.signButton.isEnabled = binding.etName.text.toString().isNotEmpty()
                            track(
                                ESignVerificationAnalyticsEvent(
                                    ESignScrolledToEndEvent(),
                                    viewModel.pageCount
                                )
                            )
                        })
                    }

                    is Failure -> binding.progressPDFLoading.isVisible = false
                    else -> {}
                }
            }
        }

        // The second flow reports processing rather than downloading, and it drives the separate
        // progress view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pdfState.collect { state ->
                when (state) {
                    is Loading -> binding.progress.visibility = View.VISIBLE
                    is Error -> binding.progress.visibility = View.GONE
                    is Empty -> {
                        // Empty is treated as processing having finished, so the processed event
                        // is tracked along with the page count.
                        binding.progress.visibility = View.GONE
                        track(
                            ESignVerificationAnalyticsEvent(
                                ProcessedState(),
                                viewModel.pageCount
                            )
                        )
                    }

                    else -> Unit
                }
            }
        }
    }
}
