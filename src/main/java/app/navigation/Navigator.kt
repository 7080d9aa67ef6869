/*
 * Drives the step-by-step verification flow inside a VerificationActivity. It walks the view
 * model's list of verification steps by index, asks a NavigationDestinations factory for the
 * destination of each step, and hands the action id and arguments to the NavController. The
 * current step index is the only mutable state. It is written into the activity's saved state and
 * read back on ON_CREATE, so a recreated activity resumes at the same step. Completion, failure,
 * cancel and error paths track an analytics event built from one step of the flow. Completion and
 * failure also set an activity result carrying the identity and verification ids, then finish the
 * activity.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.savedstate.SavedStateRegistry
import app.context.ScopeProvider
import app.countries.CountriesRepository
import app.json.JsonConfigurator
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.analytics.events.verification.VerificationAnalyticsEvent
import com.bravirex.sdk_components.analytics.events.verification.CanceledVerificationEvent
import com.bravirex.sdk_components.analytics.events.verification.PassedVerificationEvent
import com.bravirex.sdk_components.analytics.events.verification.StartedVerificationEvent
import com.bravirex.sdk_components.analytics.events.verification.models.AcceptedDocumentType
import com.bravirex.sdk_components.analytics.events.verification.models.BiometricVerificationData
import com.bravirex.sdk_components.analytics.events.verification.models.DocumentVerificationData
import com.bravirex.sdk_components.analytics.events.verification.models.ConsentVerificationEvent
import com.bravirex.sdk_components.analytics.events.verification.models.EmailVerificationEvent
import com.bravirex.sdk_components.analytics.events.verification.models.ElectronicSignatureEvent
import com.bravirex.sdk_components.analytics.events.verification.models.PhoneVerificationEvent
import com.bravirex.sdk_components.analytics.events.verification.models.CustomVerificationEvent
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.BaseVerificationFragment
import com.bravirex.sdk_components.featue_common.ui.common.VerificationSuccessFragment
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationActivity
import com.bravirex.sdk_components.featue_common.ui.verification.VerificationViewModel
import analytics.logging.track
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.JsonElement
import org.koin.core.component.inject

internal class Navigator(
    private val activity: VerificationActivity,
    private val navigationDestinationFactory: NavigationDestinations,
) : SavedStateRegistry.SavedStateProvider, ScopeProvider {
    /**
     * Resolved lazily, so the activity's view model is only read on first use. The countries
     * initializer below triggers that read during construction.
     */
    private val viewModel: VerificationViewModel by lazy { activity.viewModel }

    private val countriesRepository by inject<CountriesRepository>()

    // current step index is saved with the activity's state and restored on ON_CREATE
    private var currentStepIndex = -1

    /**
     * Re-read from the view model on every access rather than cached, so each call sees the view
     * model's current flow.
     */
    private val flow: VerificationFlow
        get() = viewModel.verificationFlow

    /**
     * Used only to encode analytics payloads in elementOf; lenient parsing and unknown-key
     * skipping come from JsonConfigurator.
     */
    private val json: Json = Json { JsonConfigurator.configure(this) }

    init {
        activity.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // The restored state is read only once the ON_CREATE event arrives,
                        // because the registry's restored state can only be consumed after the
                        // activity has restored it.
                        val registry = activity.savedStateRegistry

                        // The same key is used for saving and for restoring; if the two were
                        // changed separately, the index would silently reset to -1.
                        registry.registerSavedStateProvider("MatiNavigation", this)

                        val state = registry.consumeRestoredStateForKey(
                            key = "MatiNavigation",
                        )

                        // State is null on a fresh start, so the index stays at -1 (no step shown
                        // yet).
                        if (state != null) {
                            currentStepIndex = state.getInt("ARG_VERIFICATION_STEP_IDX")
                        }
                    }

                    else -> {
                        // no-op
                    }
                }
            },
        )
    }

    /**
     * Called by the registry when the activity saves state. The key written here must match the
     * one read in init.
     */
    override fun saveState(): Bundle {
        return bundleOf(
            "ARG_VERIFICATION_STEP_IDX" to currentStepIndex,
        )
    }

    public fun navigateBack() {
        navController.popBackStack()
    }

    public fun failVerification() {
        // With no steps there is nothing to describe in analytics, but the activity is still
        // finished as cancelled below.
        if (flow.verificationSteps.isNotEmpty()) {
            // maxOf clamps the initial -1 to 0, so a failure before any step was shown reports the
            // first step; for example, index -1 reads step 0.
            val lastStep = flow.verificationSteps[maxOf(currentStepIndex, 0)]
            val element = elementOf(lastStep)

            track(
                VerificationAnalyticsEvent(
                    CanceledVerificationEvent(),
                    element,
                    documentGroupsOf(flow),
                    flow.verificationSteps.size,
                    flow.getBiometryUploadType(),
                ),
            )
        }

        finishWithResult(resultCode = Activity.RESULT_CANCELED)
    }

    public fun getCurrentStepId(): String? {
        // The visible screen is the last fragment in the nav host's child fragment manager. The
        // result is null if the host or its fragments are absent, or if the top fragment is not a
        // BaseVerificationFragment.
        val currentFragment = activity
            .supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager
            ?.fragments
            ?.lastOrNull()

        return when (currentFragment) {
            is BaseVerificationFragment -> currentFragment.screenName
            else -> null
        }
    }

    public fun completeVerification() {
        // Requires at least one step, since first() throws on an empty list. The analytics element
        // always describes the first step, not the current one.
        val element = elementOf(flow.verificationSteps.first())

        track(
            VerificationAnalyticsEvent(
                PassedVerificationEvent(),
                element,
                documentGroupsOf(flow),
                flow.verificationSteps.size,
                flow.getBiometryUploadType(),
            ),
        )

        finishWithResult(resultCode = Activity.RESULT_OK)
    }

    public fun navigate(destination: MetamapDestination) {
        navController.navigate(destination.actionId, destination.args)
    }

    public fun navigateToFirstDocument() {
        // Picks the first document step in flow order and does nothing when there is none.
        // currentStepIndex is left unchanged.
        val documentStep = flow.verificationSteps.filterIsInstance<DocumentVerificationStep>().firstOrNull()
        if (documentStep != null) {
            navigate(navigationDestinationFactory.documentDestination(documentStep, countries))
        }
    }

    public fun navigateToSuccess() {
        navigate(navigationDestinationFactory.successDestination())
    }

    public fun navigateToNextStep() {
        // With 3 steps, lastIndex is 2: index 2 goes to success, while index -1 goes to step 0.
        // With an empty step list, lastIndex is -1 and equals the initial index, so success is
        // shown straight away.
        if (currentStepIndex == flow.verificationSteps.lastIndex) {
            // success after last verification step
            val destination = VerificationSuccessFragment.createDestination()
            // The flag is written into the destination's own args Bundle, so it reaches the
            // success screen as a navigation argument.
            destination.args.putBoolean("ARG_NEW_STEP_STARTED", true)
            navigate(destination)
        } else {
            navigateToStep(currentStepIndex + 1)
        }
    }

    public fun cancelVerification() {
        // Navigation happens before tracking, so the cancel screen is requested even if building
        // the analytics element then throws for an unknown step type.
        navigate(navigationDestinationFactory.cancelDestination())

        // Analytics is skipped when the flow has no steps; otherwise the element describes the
        // last step.
        val lastStep = flow.verificationSteps.lastOrNull()
        if (lastStep != null) {
            val element = elementOf(lastStep)

            track(
                VerificationAnalyticsEvent(
                    StartedVerificationEvent(),
                    element,
                    documentGroupsOf(flow),
                    flow.verificationSteps.size,
                    flow.getBiometryUploadType(),
                ),
            )
        }
    }

    public fun navigateToStep(currentStepIndex: Int) {
        // The parameter shadows the property, so this. is needed to update the saved index. The
        // index is stored before the lookup and must lie in 0..lastIndex.
        this.currentStepIndex = currentStepIndex

        with(flow.verificationSteps[this.currentStepIndex]) {
            val destination = navigationDestinationFactory.stepDestination(this, countries)
            // Every step destination gets the new-step flag, the same as the success destination
            // in navigateToNextStep.
            destination.args.putBoolean("ARG_NEW_STEP_STARTED", true)

            navigate(destination)
        }
    }

    public fun navigateToErrorOrRestart() {
        // Requires a non-empty step list, since last() throws otherwise.
        val element = elementOf(flow.verificationSteps.last())

        track(
            VerificationAnalyticsEvent(
                StartedVerificationEvent(),
                element,
                documentGroupsOf(flow),
                flow.verificationSteps.size,
                flow.getBiometryUploadType(),
            ),
        )

        // A non-null destination is chosen only when the factory maps the connection-data input's
        // error to a screen. Otherwise the flow restarts at step 0, which also resets the saved
        // index to 0.
        val destination = navigationDestinationFactory.errorDestination(findConnectionDataError())
        if (destination != null) {
            navigate(destination)
        } else {
            navigateToStep(0)
        }
    }

    // analytics payload describing the given step
    private fun elementOf(step: VerificationStep): JsonElement {
        // Document and biometry steps are encoded with their data: the group plus accepted
        // document ids, or the biometry type value. Web steps carry their type. The other known
        // steps map to fixed event objects, and any other step type throws.
        return when (step) {
            is DocumentVerificationStep -> {
                json.encodeToJsonElement(
                    DocumentVerificationData(
                        "documentUpload",
                        step.group,
                        step.acceptableDocuments.map { AcceptedDocumentType(it.id) },
                    ),
                )
            }

            is BiometryUpload -> {
                json.encodeToJsonElement(
                    BiometricVerificationData(
                        "biometryUpload",
                        step.biometryType.value,
                    ),
                )
            }

            is ConsentVerificationStep -> {
                ConsentVerificationEvent().toJsonElement()
            }

            is EmailVerification -> {
                EmailVerificationEvent().toJsonElement()
            }

            is ESignVerificationStep -> {
                ElectronicSignatureEvent().toJsonElement()
            }

            is SmsUpload -> {
                PhoneVerificationEvent().toJsonElement()
            }

            is WebVerificationStep -> {
                CustomVerificationEvent(step.type).toJsonElement()
            }

            else -> {
                throw Exception("Unable to parse verification step")
            }
        }
    }

    private fun documentGroupsOf(flow: VerificationFlow): List<List<String>> {
        // Keeps the nested shape, so each document group becomes its own list of type strings; for
        // example, two groups of 2 and 1 documents give [[a, b], [c]].
        return flow.getDocumentGroups().map { documentTypes -> documentTypes.map { d -> d.type } }
    }

    /**
     * Computed once, during construction, after the init block. It reads the view model and the
     * injected repository at that moment, so later changes to supportedCountries are not
     * reflected.
     */
    private val countries: List<Country> = countriesRepository.countriesFor(flow.supportedCountries)

    private fun finishWithResult(resultCode: Int) {
        // The ids come from the view model's prefetched data at finish time and are returned to
        // the caller of the activity.
        val resultIntent = Intent().apply {
            putExtra("ARG_IDENTITY_ID", viewModel.prefetchedData.identityId)
            putExtra("ARG_VERIFICATION_ID", viewModel.prefetchedData.verificationId)
        }

        // setResult must come before finish so the result is delivered with the closing activity.
        activity.setResult(resultCode, resultIntent)
        activity.finish()
    }

    private fun findConnectionDataError(): InputError? {
        // Only the first input with id "connection-data" is checked; null when that input is
        // missing or has no error.
        return viewModel.inputsFlow.value.firstOrNull { it.id == "connection-data" }?.error
    }

    /**
     * Resolved on the first navigation call, by which time the activity's layout containing
     * nav_host_fragment must already be set, or the lookup throws.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(activity, R.id.nav_host_fragment)
    }

    public companion object
}
