/*
 * Shows a hint screen for one proof-of-residence document page and offers two ways to supply it.
 * The screen fills in a title, a location subtitle, an icon, a type-specific second hint and a
 * validity line dated three months back. The primary button opens the camera screen for the same
 * page and document group. The secondary button, hidden when the verification denies gallery
 * uploads, opens a picker for images or PDFs. A picked file is copied to cache, turned into a
 * preview, decoded and saved as JPEG on the IO dispatcher, and the resulting paths go to the
 * document preview screen on the main thread.
 */
package com.bravirex.sdk_components.feature.document.fragment

import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import analytics.logging.track
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.MetamapSdkViewIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.metamap_sdk.binding.ValidityHintBinding
import com.bravirex.sdk_components.analytics.events.userAction.ClickedState
import com.bravirex.sdk_components.analytics.events.userAction.UserActionEvent
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.ProofOfResidency
import com.bravirex.sdk_components.common.models.clean.ProofOfResidencyType
import com.bravirex.sdk_components.core.utils.ConversionResult
import com.bravirex.sdk_components.core.utils.MimeTypeGetContent
import com.bravirex.sdk_components.core.utils.ImageSourceHost
import com.bravirex.sdk_components.core.utils.PreviewResult
import com.bravirex.sdk_components.core.utils.copyContentToCache
import com.bravirex.sdk_components.core.utils.getTempImagePath
import com.bravirex.sdk_components.core.utils.launchImagePicker
import com.bravirex.sdk_components.core.utils.decodeScaledBitmap
import com.bravirex.sdk_components.core.utils.setOnThrottledClickListener
import com.bravirex.sdk_components.core.utils.loadImageResource
import com.bravirex.sdk_components.core.utils.createPreview
import com.bravirex.sdk_components.core.utils.view_binding.ViewBindingDelegate
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.feature_data.document.domain.model.DocPageStep
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ProofOfResidenceHintFragment :
    BaseVerificationFragment(R.layout.metamap_fragment_por_hint),
    ImageSourceHost {

    /**
     * The binding is built from requireView, so it can only be read while the fragment's view
     * exists.
     */
    private val binding: ValidityHintBinding by ViewBindingDelegate { fragment: Fragment ->
        ValidityHintBinding.bind(fragment.requireView())
    }

    /**
     * Read lazily on first use; the non-null assertion means the fragment must be created through
     * newInstance, or the first access throws.
     */
    private val docPage: DocPage<ProofOfResidency> by lazy {
        requireArguments().getParcelable(ARG_DOC_PAGE)!!
    }
    private val documentGroup by lazy {
        // getInt yields 0 when the key is absent.
        requireArguments().getInt(ARG_DOCUMENT_GROUP)
    }

    override val screenName: String = "proofOfResidencyHint"

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created; the picker accepts any image type and PDFs.
     */
    override val pickLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        MimeTypeGetContent().apply {
            mimeTypes = arrayOf("image/*", "application/pdf")
        }
    ) { fileUri ->
        onFilePicked(fileUri)
    }

    companion object {
        private const val ARG_DOC_PAGE = "ARG_DOC_PAGE"
        private const val ARG_DOCUMENT_GROUP = "ARG_DOCUMENT_GROUP"

        /**
         * Packs the page and group under the same keys that the lazy fields read back.
         */
        fun newInstance(docPage: DocPage<ProofOfResidency>, documentGroup: Int): MetamapDestination {
            return MetamapDestination(
                MetamapSdkViewIds.to_proofOfResidencyHint,
                Bundle().apply {
                    putParcelable(ARG_DOC_PAGE, docPage)
                    putInt(ARG_DOCUMENT_GROUP, documentGroup)
                }
            )
        }
    }

    private fun onFilePicked(uri: Uri?) {
        // A null uri means no file came back, and nothing happens.
        if (uri == null) return

        // Running in the view's lifecycle scope cancels the file work if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // If the copy returns null, the flow ends silently without showing an error.
            val docPageUri = copyContentToCache(uri)
                ?: return@launch

            val pdfConversion = requireContext().createPreview(docPageUri)

            // When showErrorIfFailure returns true, the flow stops here.
            if (showErrorIfFailure(pdfConversion)) return@launch

            // A PDF continues with the path of its rendered preview; any other result continues
            // with the cached copy's own path.
            val tempPath = when (pdfConversion) {
                is PreviewResult.Pdf -> pdfConversion.path
                else -> docPageUri.path
            }

            val cropResult = decodeScaledBitmap(tempPath)
            // The cast below assumes that any result getting past this check is
            // ConversionResult.Success.
            if (showErrorIfFailure(cropResult)) return@launch

            val imagePath = requireContext().getTempImagePath(docPage.document.id)
            // The JPEG is written at full quality, and use closes the stream even if compress
            // throws.
            FileOutputStream(imagePath).use { stream ->
                (cropResult as ConversionResult.Success).bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    stream
                )
            }

            // The step carries both the source path (PDF preview or cached copy) and the written
            // JPEG path.
            val docPageStep = DocPageStep(docPage, documentGroup, tempPath, imagePath)

            // Navigation is switched back to the main thread because it touches the UI.
            withContext(Dispatchers.Main) {
                navigator.navigate(DocumentPreviewFragment.newInstance(docPageStep))
            }
        }
    }

    // Date three months before today
    private fun validityDate(): String {
        val sdf = SimpleDateFormat("d MMM, yyyy", Locale.getDefault())
        val threeMonthsAgo = Calendar.getInstance()
        // Calendar.add clamps the day of the month: day 31 becomes day 30 when the month three
        // back has only 30 days.
        threeMonthsAgo.add(Calendar.MONTH, -3)
        return sdf.format(threeMonthsAgo.time)
    }

    private fun setupSecondaryButton() {
        with(binding.secondaryButton) {
            // When the button is hidden, no click listener is attached to it.
            if (verification.denyUploadsFromMobileGallery) {
                isVisible = false
            } else {
                isVisible = true
                setOnThrottledClickListener {
                    track(UserActionEvent(ClickedState(), screenName, "pickFromGalleryButton"))
                    // The explicit fragment receiver is needed because inside with the implicit
                    // receiver is the button.
                    this@ProofOfResidenceHintFragment.launchImagePicker()
                }
            }
        }
    }

    private fun setupValidityText() {
        val labelText = getString(StringResources.label_por_document_validity)
        val fullText = "$labelText ${validityDate()}"
        val spannable = SpannableString(fullText)
        // The span starts at labelText.length, so it covers the separating space and the date, and
        // the label stays plain. For example, a 10-character label and an 11-character date give a
        // 22-character text with bold from 10 to 22.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            labelText.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.validityHintText.text = spannable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        val por = docPage.document
        // The type and, below, the country are asserted non-null, so a page without them crashes
        // here.
        val porType = por.porType!!

        binding.titleText.text = ctx.getString(porType.labelRes)
        // With a null or blank region, the subtitle is just the country name; otherwise it is
        // "country, region".
        binding.subtitleText.text = if (por.region.isNullOrBlank()) {
            "%s".format(por.country!!.name)
        } else {
            "%s, %s".format(por.country!!.name, por.region)
        }

        binding.mainIcon.loadImageResource(DrawableIds.metamap_ic_proof_noborder)

        // Only utility bills and bank statements get a second hint; every other type shows empty
        // text.
        binding.secondHintText.text = when (por.porType) {
            ProofOfResidencyType.UTILITY_BILL -> getString(StringResources.select_por_second_hint_utility_bill)
            ProofOfResidencyType.BANK_STATEMENT -> getString(StringResources.select_por_second_hint_bank_statement)
            else -> ""
        }

        setupValidityText()

        binding.primaryButton.setText(requireContext().getString(StringResources.label_take_photo))
        binding.primaryButton.setOnThrottledClickListener {
            track(UserActionEvent(ClickedState(), screenName, "primaryButton"))
            navigator.navigate(DocumentCameraFragment.destination(docPage, documentGroup))
        }

        setupSecondaryButton()
        // The label is set whether or not the button ended up visible.
        binding.secondaryButton.text = requireContext().getString(StringResources.label_attach_file)
    }
}
