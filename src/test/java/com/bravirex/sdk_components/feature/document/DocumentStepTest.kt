package com.bravirex.sdk_components.feature.document

import android.app.Activity
import app.context.ScopeHolder
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentPreviewFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

/**
 * A Mexican national id: picked from the list, both pages picked from the gallery and uploaded.
 */
@RunWith(RobolectricTestRunner::class)
internal class DocumentStepTest : StepTest() {
    override val flow = """{"name": "Id", "verificationSteps": [["national-id"]],
        "verificationPatterns": {"biometrics": "none", "phone-ownership-validation": "none", "email-ownership-validation": "none"},
        "supportedCountries": ["MX"]}"""

    @After
    fun endVerification() = closeVerificationScope()

    private fun openFrontPageHint(): DocumentHintFragment {
        startSteps()
        waitFor<SelectDocumentFragment>()
        // Mexico is the only country, so the list shows its national id subtypes at once
        val documents = view<RecyclerView>(R.id.rvDocuments).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        waitUntil { documents.childCount > 0 }
        documents.getChildAt(0).performClick()
        return waitFor()
    }

    @Test
    fun pickedDocumentOpensTheHintForItsFirstPage() {
        openFrontPageHint()

        assertEquals(1, hintPage())
    }

    @Test
    fun pickedPagesAreUploadedFrontThenBackThenTheStepEnds() {
        openFrontPageHint()
        pickImage(1)
        click(R.id.ivUploadCTA)
        waitUntil { hintPage() == 2 }

        pickImage(2)
        click(R.id.ivUploadCTA)

        waitFor<VerificationSuccessFragment>()
        assertTrue(server.verifications.single().inputs.single { it.id == "document-photo" }.done)
    }

    @Test
    fun backPageTheServerRefusesShowsTheErrorScreen() {
        openFrontPageHint()
        pickImage(1)
        click(R.id.ivUploadCTA)
        waitUntil { hintPage() == 2 }

        // the same picture again: the server refuses a back page identical to the front
        pickImage(1)
        click(R.id.ivUploadCTA)

        waitFor<BaseErrorFragment>()
    }
}

/** Answers the gallery picker with a JPEG made from [seed], then waits for the preview. */
internal fun StepTest.pickImage(seed: Int) {
    click(R.id.btnActionSecondary)
    val file = File(Files.createTempDirectory("picked").toFile(), "page.jpg")
    // the size differs with the seed too: under Robolectric a decoded bitmap keeps only its size
    val image = BufferedImage(900 + seed, 700, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until image.width) for (y in 0 until image.height) image.setRGB(x, y, seed * 7919 + x * 31 + y)
    ImageIO.write(image, "jpg", file)
    val request = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    waitFor<DocumentPreviewFragment>()
}

/** The page the document hint screen shows, null on any other screen. */
internal fun StepTest.hintPage(): Int? =
    (fragment() as? DocumentHintFragment)?.requireArguments()?.getParcelable<DocPage<*>>("ARG_DOC_PAGE")?.page

/**
 * StepTest leaves the activity running: the SDK's Koin application (and its socket) would carry
 * into the next test, so it is closed here.
 */
internal fun closeVerificationScope() {
    ScopeHolder.scope?.close()
    ScopeHolder.scope = null
}
