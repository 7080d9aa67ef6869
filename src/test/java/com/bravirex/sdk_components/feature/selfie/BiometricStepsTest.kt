/*
 * Drives the biometric steps of a verification flow end to end under Robolectric. Each test picks
 * the flow's biometrics value and starts the steps. It then waits for and taps through the screens
 * until a success screen, an error screen, the permission screen or the next step appears. The
 * flow JSON is read through the overridden flow property, so a test must set biometrics before
 * calling startSteps. Where capture is not exercised, a test writes a file into the activity's
 * files directory and navigates straight to the screen that would receive it.
 */
package com.bravirex.sdk_components.feature.selfie

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.navigation.MetamapDestination
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.error.BaseErrorFragment
import com.bravirex.sdk_components.featue_common.ui.liveness.VideoUploadFragment
import com.bravirex.sdk_components.featue_common.ui.permission_denial.PermissionDenialInfoFragment
import com.bravirex.sdk_components.feature.StepTest
import com.bravirex.sdk_components.feature.liveness.VideoLivenessFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The selfie and the voice clip go through the capture buttons and the stand-in camera
 * (stubs/camera); the other tests hand the step's screens a file they made, as the capture would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
internal class BiometricStepsTest : StepTest() {
    /**
     * Interpolated into flow each time flow is read. The default "selfie" leads to the selfie hint
     * screen; tests switch it to "liveness" or "voice+liveness" before startSteps.
     */
    private var biometrics = "selfie"
    /**
     * A getter rather than a stored value, so a change to biometrics made in a test is seen when
     * the steps start. The other patterns are false or "none" and the step list is empty, so the
     * biometrics pattern decides which screens appear.
     */
    override val flow get() = """{"verificationSteps": [], "supportedCountries": ["MX"], "verificationPatterns":
        {"electronic-signature-document-validation": false, "credit-brazilian-serasa-validation": false,
         "biometrics": "$biometrics", "phone-ownership-validation": "none", "email-ownership-validation": "none"}}"""

    /**
     * Navigates from the current screen, which must be a BaseVerificationFragment or the cast
     * throws; tests call it only after waiting for a step screen.
     */
    private fun open(destination: MetamapDestination) =
        (fragment() as BaseVerificationFragment).navigator.navigate(destination)

    /**
     * Overwrites any earlier file of that name and returns its path, which is what the preview and
     * upload screens are given.
     */
    private fun file(name: String, bytes: ByteArray) =
        File(activity.filesDir, name).apply { writeBytes(bytes) }.path

    /** The start of an MP4 file: its "ftyp" box. */
    private val mp4 = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + ByteArray(64)

    /**
     * Skips the camera: once the hint screen is up, it opens the preview directly on a file
     * holding the given bytes and taps upload, so the server's verdict on those bytes decides the
     * next screen.
     */
    private fun uploadSelfie(bytes: ByteArray) {
        startSteps()
        waitFor<SelfieHintFragment>()
        open(SelfiePreviewFragment.newInstance(file("selfie.jpg", bytes)))
        waitFor<SelfiePreviewFragment>()
        click(R.id.ivUploadCTA)
    }

    /**
     * Grants the permissions on the application's shadow at once, so the screens find them already
     * held and make no request.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    @Test
    fun aSelfieTakenWithTheCaptureButtonIsUploadedAndTheFlowGoesOn() {
        // Granted before start so the camera screen opens without a permission request.
        grant(Manifest.permission.CAMERA)
        startSteps()
        waitFor<SelfieHintFragment>()
        click(R.id.btnActionPrimary)
        waitFor<SelfieCameraFragment>()
        // The capture button shows once the face detector says so.
        waitUntil { view<View>(R.id.ivActionCapture).isVisible }
        click(R.id.ivActionCapture)
        waitFor<SelfiePreviewFragment>()
        click(R.id.ivUploadCTA)
        waitFor<VerificationSuccessFragment>()
    }

    @Test
    fun aSelfieTheServerRefusesShowsTheErrorScreen() {
        // These bytes are not an image, so the server refuses the upload.
        uploadSelfie("not a picture".toByteArray())
        waitFor<BaseErrorFragment>()
    }

    @Test
    fun deniedCameraPermissionShowsThePermissionScreen() {
        // The camera permission is not granted in this test, so opening the camera screen makes
        // the activity request it.
        startSteps()
        waitFor<SelfieHintFragment>()
        click(R.id.btnActionPrimary)
        waitFor<SelfieCameraFragment>()
        val shadow = shadowOf(activity)
        // The request is made after the camera screen shows, so the test polls until one is
        // recorded.
        waitUntil { shadow.lastRequestedPermission != null }
        val request = shadow.lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Feeds the denial back through the activity with the same request code, as the system
        // would, then drains the main looper so the resulting navigation runs.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        waitFor<PermissionDenialInfoFragment>()
    }

    @Test
    fun aVideoClipIsUploadedAndTheFlowGoesOn() {
        // Switches the flow to video liveness before startSteps reads flow.
        biometrics = "liveness"
        startSteps()
        waitFor<VideoLivenessFragment>()
        // Opens the upload screen on a short file that begins like an MP4, with the SELFIE_VIDEO
        // biometry type, and expects success without any recording.
        open(VideoUploadFragment.newInstance(file("video_liveness.mp4", mp4), 0, true, BiometryType.SELFIE_VIDEO))
        waitFor<VerificationSuccessFragment>()
    }

    @Test
    fun theVoiceStepShowsTheServersDigitsAndItsRecordedClipIsUploaded() {
        // Under this pattern the voice step comes before the selfie video step, as the final wait
        // shows.
        biometrics = "voice+liveness"
        // Both permissions are granted up front so neither the camera nor the microphone prompts.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        startSteps()
        waitFor<VoiceLivenessFragment>()
        // The digits shown must equal those the test server holds for its verification; single()
        // also fails if the server holds anything other than exactly one verification.
        assertEquals(server.verifications.single().voiceDigits, view<TextView>(R.id.tvDigits).text.toString())
        // Start is offered once the camera is ready; Done, a second after the recording starts.
        waitUntil { view<View>(R.id.tvDone).hasOnClickListeners() }
        click(R.id.tvDone)
        // Done takes Start's place once recording, and takes a tap a second later.
        waitUntil { view<TextView>(R.id.tvDone).text == activity.getString(R.string.label_done) && view<View>(R.id.tvDone).isEnabled }
        click(R.id.tvDone)
        // The selfie video step follows.
        waitFor<VideoLivenessFragment>()
    }
}
