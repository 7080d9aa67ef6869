package com.bravirex.sdk_components.feature.webcontainer

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.esign.ESignHostFragment
import com.bravirex.sdk_components.feature.esign.SignDocFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.IpCountryRestrictedFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.VpnDetectedFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
internal class OtherStepsTest : StepTest() {
    private var extra = ""
    private var email = "none"
    private var vpn = false
    /**
     * Like [flow], this is read on each access, so fields set before startSteps shape what is
     * served.
     */
    override val settings get() = """{"vpnDetected": $vpn}"""
    /**
     * [extra] is raw JSON that starts with a comma. The e-signature pattern is on only when
     * [extra] carries the electronicSignature block.
     */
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
        // The page talks to the step through this interface, and the test plays the page.
        val bridge = webView.getJavascriptInterface("AndroidBridge") as AndroidBridge
        // The form URL is loaded with query parameters after it.
        assertTrue(webView.lastLoadedUrl.startsWith("${server.baseUrl}/web/form.html?"))

        bridge.postMessage("Handshake", null)
        // The step answers the page by evaluating JavaScript in it.
        waitUntil { webView.lastEvaluatedJavascript?.contains("type: 'Handshake'") == true }
        bridge.postMessage("Close", null)
        waitFor<VerificationSuccessFragment>()
    }

    @Test
    fun aRestrictedCountryShowsTheRestrictedScreenAndSkipGoesToTheSteps() {
        // With only BR allowed, the restricted screen shows. Skip then leads to the email step,
        // which is set required.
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

        // The server's answer is changed in place, so the next check finds no VPN.
        server.settings.vpnDetected = false
        click(R.id.btnActionTryAgain)
        waitFor<StartVerificationFragment>()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the smaller default leaves the last document's list no room
    fun twoDocumentsSignedWithAFullNameAreRecordedByTheServer() {
        extra = """, "electronicSignature": {"templates": {"order": ["terms", "privacy"], "list": [
            {"id": "terms", "originalDocument": {"publicUrl": "{base}/static/terms.pdf"}},
            {"id": "privacy", "originalDocument": {"publicUrl": "{base}/static/privacy.pdf"}}]}}"""
        startSteps()
        val host = waitFor<ESignHostFragment>()
        // Each document adds a SignDocFragment, and the latest one is the page shown.
        fun page() = host.childFragmentManager.fragments.filterIsInstance<SignDocFragment>().last()
        fun <V : View> pageView(id: Int): V = page().requireView().findViewById(id)
        // Shows the downloaded document's pages and scrolls the list to its end.
        fun readToEnd() {
            val list = pageView<RecyclerView>(R.id.pdfRecyclerView)
            waitUntil { list.childCount > 0 }
            // Scrolling by the whole range reaches the end from any position.
            list.smoothScrollBy(0, list.computeVerticalScrollRange())
        }
        waitUntil { host.childFragmentManager.fragments.isNotEmpty() }

        // The first document only offers Next, enabled once its pages are scrolled to the end.
        val next = pageView<View>(R.id.btnNext)
        assertFalse(next.isEnabled)
        readToEnd()
        waitUntil { next.isEnabled }
        next.performClick()
        waitUntil { host.childFragmentManager.fragments.size == 2 }
        val sign = pageView<View>(R.id.signButton)
        // A name alone does not enable signing; the pages must also be read to the end.
        pageView<EditText>(R.id.etName).setText("Ana Lima")
        assertFalse(sign.isEnabled)
        readToEnd()
        waitUntil { sign.isEnabled }
        sign.performClick()

        waitFor<VerificationSuccessFragment>()
        // The signer's name must appear somewhere in the recorded signature.
        val signature = server.verifications.single().records.toString()
        assertTrue(signature.contains("Ana Lima"))
    }
}
