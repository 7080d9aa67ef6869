/*
 * Runs a flow whose only step is a skippable custom document. flow is a get() property that reads
 * pages each time it is called, so setting pages before startSteps changes the JSON the server
 * receives. One test skips the document and expects success with the server marking the custom
 * input done. The other makes the document three pages long and checks that the hint asks for page
 * 2 after page 1.
 */
package com.bravirex.sdk_components.feature.document

import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
internal class CustomDocumentTest : StepTest() {
    /**
     * One page by default. A test may raise it, but only before startSteps reads flow.
     */
    private var pages = 1
    override val flow get() = """{"name": "Custom", "verificationSteps": [["custom-bank-letter"]],
        "verificationPatterns": {"biometrics": "none", "phone-ownership-validation": "none", "email-ownership-validation": "none"},
        "customDocumentConfig": {"custom-bank-letter": {"isSkippable": true, "pages": $pages, "isSingleFile": false,
            "name": "Bank letter", "description": "A letter from your bank", "type": "custom-bank-letter",
            "example": {"front": {"publicUrl": "{base}/static/custom-bank-letter-front.png"},
                "back": {"publicUrl": "{base}/static/custom-bank-letter-back.png"}}}},
        "supportedCountries": ["MX"]}"""

    @After
    fun endVerification() = closeVerificationScope()

    @Test
    fun skippableCustomDocumentIsSkipped() {
        startSteps()
        waitFor<DocumentHintFragment>()

        // The skip link appears because isSkippable is true in the flow.
        click(R.id.underlineTvSkip)

        waitFor<VerificationSuccessFragment>()
        // A skipped document still leaves the server's custom-document-photo input marked done.
        assertTrue(server.verifications.single().inputs.single { it.id == "custom-document-photo" }.done)
    }

    @Test
    fun aDocumentOfThreePagesAsksForASecondPage() {
        // This must be set before startSteps, because that is when flow is read.
        pages = 3
        startSteps()
        waitFor<DocumentHintFragment>()
        pickImage(1)
        click(R.id.ivUploadCTA)

        // Reaching page 2 is the whole check. Pages 2 and 3 are not uploaded.
        waitUntil { hintPage() == 2 }
    }
}
