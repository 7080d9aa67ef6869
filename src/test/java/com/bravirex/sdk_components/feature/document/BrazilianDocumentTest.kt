/*
 * Runs a Brazilian national-id flow that also turns on the Serasa credit check and adds a consent
 * step for BR national ids. It goes through StepTest's replacement server. openCpfEntry picks the
 * first listed document, uploads a front page and lands on the CPF screen. One test covers the CPF
 * field's states and its skip dialog. The other submits a CPF, uploads the back page, accepts the
 * consent and checks that the server marked additional-consents done. @After closes the Koin scope
 * so it does not carry into the next test.
 */
package com.bravirex.sdk_components.feature.document

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.CpfEntryFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentConsentFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.widget.MetamapIconButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A Brazilian national id: the CPF screen before the upload, then the credit-check consent.
 */
@RunWith(RobolectricTestRunner::class)
internal class BrazilianDocumentTest : StepTest() {
    /**
     * Biometrics, phone and email checks are off, so the document and its follow-up screens are
     * all that lies between Start and success.
     */
    override val flow = """{"name": "Brazil", "verificationSteps": [["national-id"]],
        "verificationPatterns": {"biometrics": "none", "phone-ownership-validation": "none", "email-ownership-validation": "none",
            "credit-brazilian-serasa-validation": true},
        "supportedCountries": ["BR"],
        "additionalConsents": [{"country": "BR", "documents": ["national-id"], "stepId": "consent-br-national-id"}]}"""

    @After
    fun endVerification() = closeVerificationScope()

    /** Picks the id and its front page; Upload then opens the CPF screen. */
    private fun openCpfEntry() {
        startSteps()
        waitFor<SelectDocumentFragment>()
        // The list gets a hand-made measure and layout pass so that it creates child rows. Without
        // one, childCount stays 0.
        val documents = view<RecyclerView>(R.id.rvDocuments).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        waitUntil { documents.childCount > 0 }
        // Picks the first listed document.
        documents.getChildAt(0).performClick()
        waitFor<DocumentHintFragment>()
        pickImage(1)
        click(R.id.ivUploadCTA)
        waitFor<CpfEntryFragment>()
    }

    @Test
    fun emptyCpfOffersSkipWhileAWrongOneBlocksTheButton() {
        openCpfEntry()
        val button = view<MetamapIconButton>(R.id.btnSkipSubmit)

        // A formatted number that the screen rejects leaves the button disabled.
        type(R.id.etCpf, "123.456.789-00")
        assertFalse(button.isEnabled)

        type(R.id.etCpf, "")
        // Once the field is empty, the same button turns into Skip.
        assertEquals(activity.getString(StringResources.cpf_button_skip_submit), button.text.toString())
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Skipping opens a dialog rather than leaving the screen at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun consentIsSentAfterTheBrazilianDocument() {
        openCpfEntry()
        // A number the screen accepts, so the button submits it instead of skipping.
        type(R.id.etCpf, "529.982.247-25")
        click(R.id.btnSkipSubmit)
        // After the CPF is submitted, the hint moves to page 2, the second page of the id.
        waitUntil { hintPage() == 2 }
        pickImage(2)
        click(R.id.ivUploadCTA)
        waitFor<DocumentConsentFragment>()

        view<View>(R.id.cbUserConsent).performClick()
        click(R.id.btnActionPrimary)

        waitFor<VerificationSuccessFragment>()
        // single on both lists also asserts one verification and one additional-consents input.
        assertTrue(server.verifications.single().inputs.single { it.id == "additional-consents" }.done)
    }
}
