/*
 * Runs one Robolectric test per row of layouts(), each named by its first column. Each row
 * inflates a layout resource under the themed context and passes the view to a binding's bind
 * function. A layout missing one of the binding's required views fails inside bind, as generated
 * view bindings throw when a view is not found. assertSame then checks that the binding's root is
 * the inflated view itself. A new layout with a binding needs a new row here.
 */
package com.bravirex.metamap_sdk

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.bravirex.metamap_sdk.binding.*
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every layout a view binding binds inflates under the SDK theme and binds all its views. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class LayoutBindingTest(
    @Suppress("unused") private val name: String,
    private val layout: Int,
    private val bind: (View) -> ViewBinding,
) {

    companion object {
        /**
         * Packs a row into an array in constructor order: name, layout id, bind function. The name
         * serves only as the test's display name.
         */
        private fun case(name: String, layout: Int, bind: (View) -> ViewBinding) = arrayOf(name, layout, bind)

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun layouts(): List<Array<Any>> = listOf(
            case("exit", R.layout.metamap_fragment_exit, ContinueVerificationBinding::bind),
            case("verified", R.layout.metamap_frag_verified, VerifiedStatusBinding::bind),
            case("attempts_exhausted", R.layout.metamap_fragment_attempts_exhausted, ImagePreviewBinding::bind),
            case("base_error", R.layout.metamap_fragment_base_error, ErrorScreenBinding::bind),
            case("video_upload", R.layout.metamap_fragment_video_upload, TextureViewBinding::bind),
            case("permission_denial_info", R.layout.metamap_fragment_permission_denial_info, PrimaryActionBinding::bind),
            case("data_prefetch", R.layout.metamap_fragment_data_prefetch, ErrorComponentBinding::bind),
            case("start_verification", R.layout.metamap_fragment_start_verification, VerificationStepsBinding::bind),
            case("select_language", R.layout.metamap_fragment_select_language, LanguageSelectionBinding::bind),
            case("required_document", R.layout.metamap_fragment_required_document, ConfirmHintBinding::bind),
            case("item_required_documents", R.layout.metamap_item_required_documents, RequiredDocumentsItemBinding::bind),
            case("select_document", R.layout.metamap_fragment_select_document, DocumentSelectionBinding::bind),
            case("select_country", R.layout.metamap_fragment_select_country, CountryRegionBinding::bind),
            case("document_hint", R.layout.metamap_fragment_document_hint, DocumentHintBinding::bind),
            case("select_por_type", R.layout.metamap_fragment_select_por_type, ProofOfResidenceBinding::bind),
            case("por_hint", R.layout.metamap_fragment_por_hint, ValidityHintBinding::bind),
            case("document_camera", R.layout.metamap_fragment_document_camera, DocumentCaptureBinding::bind),
            case("document_preview", R.layout.metamap_fragment_document_preview, ImageOverlayBinding::bind),
            case("cpf_entry", R.layout.metamap_fragment_cpf_entry, CpfInputBinding::bind),
            case("document_upload", R.layout.metamap_fragment_document_upload, DocumentUploadBinding::bind),
            case("document_consent", R.layout.metamap_fragment_document_consent, ConsentBinding::bind),
            case("email_submission", R.layout.metamap_fragment_email_submission, EmailVerificationBinding::bind),
            case("email_verification", R.layout.metamap_fragment_email_verification, PassCodeEntryBinding::bind),
            case("phone_input", R.layout.metamap_fragment_phone_input, PhoneInputBinding::bind),
            case("select_dialing_code", R.layout.metamap_fragment_select_dialing_code, CountrySearchBinding::bind),
            case("selfie_hint", R.layout.metamap_fragment_selfie_hint, ImageTitleBinding::bind),
            case("take_selfie", R.layout.metamap_frag_take_selfie, CameraCaptureBinding::bind),
            case("selfie_preview", R.layout.metamap_fragment_selfie_preview, UploadRetryBinding::bind),
            case("selfie_upload", R.layout.metamap_fragment_selfie_upload, ProgressTitleBinding::bind),
            case("liveness", R.layout.metamap_fragment_liveness, CameraLivenessBinding::bind),
            case("liveness_preview", R.layout.metamap_fragment_liveness_preview, VideoPlaybackBinding::bind),
            case("voice_liveness", R.layout.metamap_fragment_voice_liveness, PreviewDigitsBinding::bind),
            case("e_sign", R.layout.metamap_fragment_e_sign, SignDocumentBinding::bind),
            case("item_pdf_document", R.layout.metamap_item_pdf_document, ItemPdfDocumentBinding::bind),
            case("web_verification", R.layout.metamap_fragment_web_verification, WebViewBinding::bind),
            case("ip_country_restricted", R.layout.metamap_fragment_ip_country_restricted, SkippableErrorBinding::bind),
            case("vpn_detected", R.layout.metamap_fragment_vpn_detected, ResultBinding::bind),
        )
    }

    @Test
    fun inflatesAndBinds() {
        // Applying the SDK theme lets theme attributes referenced by the layouts resolve; without
        // a theme, inflating them can fail.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MetamapTheme)
        // The FrameLayout parent supplies layout params, and attachToRoot false keeps the view
        // unattached, so view is the layout's own root.
        val view = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)
        // assertSame requires the very same instance as the root, not just an equal one.
        assertSame(view, bind(view).root)
    }
}
