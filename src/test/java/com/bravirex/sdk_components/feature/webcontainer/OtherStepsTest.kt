package com.bravirex.sdk_components.feature.webcontainer

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.esign.ESignHostFragment
import com.bravirex.sdk_components.feature.esign.SignDocFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.IpCountryRestrictedFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.VpnDetectedFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
internal class OtherStepsTest : StepTest() {
    private var extra = ""
    private var email = "none"
    private var vpn = false
    override val settings get() = """{"vpnDetected": $vpn}"""
    override val flow get() = """{"verificationSteps": [], "supportedCountries": ["MX"], "verificationPatterns":
        {"biometrics": "none", "phone-ownership-validation": "none", "email-ownership-validation": "$email",
         "electronic-signature-document-validation": ${"electronicSignature" in extra},
         "credit-brazilian-serasa-validation": false} $extra}"""

    @Test
    fun theWebStepAnswersTheHandshakeAndCloseGoesOn() {
        extra = """, "webContainerConfig": [{"inputId": "custom-fields", "iconUri": "/web/icon.svg",
            "retrievingUri": "/web/form.html", "translationUri": "/web/translations.json", "order": "after"}]"""
        startSteps()
        val page = waitFor<WebVerificationFragment>()
        val webView = shadowOf(page.requireView().findViewById<WebView>(R.id.web_view))
        val bridge = webView.getJavascriptInterface("AndroidBridge") as AndroidBridge
        assertTrue(webView.lastLoadedUrl.startsWith("${server.baseUrl}/web/form.html?"))

        bridge.postMessage("Handshake", null)
        waitUntil { webView.lastEvaluatedJavascript?.contains("type: 'Handshake'") == true }
        bridge.postMessage("Close", null)
        waitFor<VerificationSuccessFragment>()
    }

    @Test
    fun aRestrictedCountryShowsTheRestrictedScreenAndSkipGoesToTheSteps() {
        extra = """, "ipValidation": {"allowedRegions": [{"country": "BR"}]}"""
        email = "required"
        startSteps()
        waitFor<IpCountryRestrictedFragment>()
        click(R.id.btnSkip)
        waitFor<EmailSubmissionFragment>()
    }

    @Test
    fun aVpnShowsTheVpnScreenUntilTryAgainFindsItGone() {
        vpn = true
        email = "required"
        startSteps()
        waitFor<VpnDetectedFragment>()
        click(R.id.btnActionTryAgain)
        // Still on a VPN: the re-check's answer keeps the screen, with Try again offered again.
        waitUntil { view<View>(R.id.btnActionTryAgain).visibility == View.VISIBLE }
        assertTrue(fragment() is VpnDetectedFragment)

        server.settings.vpnDetected = false
        click(R.id.btnActionTryAgain)
        waitFor<StartVerificationFragment>()
    }

    @Test
    fun twoDocumentsSignedWithAFullNameAreRecordedByTheServer() {
        // PdfRenderer can't run under Robolectric (it ends the test process), so the documents are
        // not found and their pages not shown; signing doesn't need them.
        extra = """, "electronicSignature": {"templates": {"order": ["terms", "privacy"], "list": [
            {"id": "terms", "originalDocument": {"publicUrl": "{base}/static/terms.none"}},
            {"id": "privacy", "originalDocument": {"publicUrl": "{base}/static/privacy.none"}}]}}"""
        startSteps()
        val host = waitFor<ESignHostFragment>()
        fun page() = host.childFragmentManager.fragments.filterIsInstance<SignDocFragment>().last()
        waitUntil { host.childFragmentManager.fragments.isNotEmpty() }

        // The first document only offers Next; with no pages to scroll, Next is pressed as is.
        page().requireView().findViewById<View>(R.id.btnNext).performClick()
        waitUntil { host.childFragmentManager.fragments.size == 2 }
        page().requireView().findViewById<EditText>(R.id.etName).setText("Ana Lima")
        page().requireView().findViewById<View>(R.id.signButton).performClick()

        waitFor<VerificationSuccessFragment>()
        val signature = server.verifications.single().records.toString()
        assertTrue(signature.contains("Ana Lima"))
    }
}
