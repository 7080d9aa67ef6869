/*
 * Maps verification state to navigation destinations: fixed screens for cancel and success, a
 * restriction screen picked by error code, and one screen per verification step type.
 * stepDestination dispatches on the step's runtime type. Document steps check the prefetched
 * verification flow and may hand off to documentDestination. That method chooses between document
 * selection, country selection and a document hint, based on the acceptable documents and the
 * country list passed in. countriesRepo is read only when exactly one country is supplied, and
 * that path also writes the country onto the document.
 */
package app.di

import analytics.logging.track
import app.countries.CountriesRepository
import app.navigation.MetamapDestination
import app.navigation.NavigationDestinations
import app.prefetch2.PrefetchHolder
import com.bravirex.sdk_components.analytics.events.biometric.BiometryUploadEvent
import com.bravirex.sdk_components.analytics.events.uploadState.StartedState
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.CustomDoc
import com.bravirex.sdk_components.common.models.clean.DocPage
import com.bravirex.sdk_components.common.models.clean.NationalId
import com.bravirex.sdk_components.common.models.clean.input.InputError
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.ConsentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep
import com.bravirex.sdk_components.featue_common.ui.common.ExitFragment
import com.bravirex.sdk_components.feature.document.doc_hint.DocumentHintFragment
import com.bravirex.sdk_components.feature.document.fragment.DocumentConsentFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectCountryFragment
import com.bravirex.sdk_components.feature.document.fragment.SelectDocumentFragment
import com.bravirex.sdk_components.feature.document.required_doc.RequiredDocumentsFragment
import com.bravirex.sdk_components.feature.email.email_submission.EmailSubmissionFragment
import com.bravirex.sdk_components.feature.esign.ESignHostFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.IpCountryRestrictedFragment
import com.bravirex.sdk_components.feature.iprestrictions.fragment.VpnDetectedFragment
import com.bravirex.sdk_components.feature.liveness.VideoLivenessFragment
import com.bravirex.sdk_components.feature.phonevalidation.fragment.PhoneInputFragment
import com.bravirex.sdk_components.feature.selfie.SelfieHintFragment
import com.bravirex.sdk_components.feature.start_verification.LanguageSelectFragment
import com.bravirex.sdk_components.feature.start_verification.StartVerificationFragment
import com.bravirex.sdk_components.feature.voice_liveness.VoiceLivenessFragment
import com.bravirex.sdk_components.feature.webcontainer.WebVerificationFragment

/**
 * Holds no mutable state of its own, only the two injected collaborators, so each call's result
 * depends on its arguments and on what those collaborators return.
 */
internal class StepRouter(
    private val countriesRepo: CountriesRepository,
    private val prefetchDataHolder: PrefetchHolder
) : NavigationDestinations {

    override fun cancelDestination(): MetamapDestination =
        StartVerificationFragment.navigationAction()

    override fun successDestination(): MetamapDestination =
        LanguageSelectFragment.navigationAction()

    override fun errorDestination(e: InputError?): MetamapDestination? {
        // A null error makes e?.code null, which matches neither string, so both a missing error
        // and an unknown code produce a null destination.
        return when (e?.code) {
            "connectionData.restricted" -> {
                // e is non-null here because a string code matched, and its required value is
                // passed through unchanged.
                IpCountryRestrictedFragment.create(e.required)
            }
            "connectionData.vpnDetected" -> {
                VpnDetectedFragment.create(e.required)
            }
            else -> {
                null
            }
        }
    }

    override fun stepDestination(
        step: VerificationStep,
        countries: List<Country>
    ): MetamapDestination = when (step) {
        is EmailVerification ->
            EmailSubmissionFragment.newInstance(
                isOptional = step.optional,
                attemptLimit = step.attemptLimit,
                coolDown = step.coolDown
            )

        is ESignVerificationStep -> ESignHostFragment.createPleaseReadScreen()

        is SmsUpload -> PhoneInputFragment.newInstance(step.optional)

        is BiometryUpload -> {
            // The started event is tracked before the screen is chosen, for every biometry type,
            // including those that end at the exit screen.
            track(event = BiometryUploadEvent(StartedState(), step.biometryType.value))
            // Biometry types other than the three listed fall to the else branch and route to the
            // exit screen.
            when (step.biometryType) {
                BiometryType.SELFIE -> SelfieHintFragment.destination()
                BiometryType.SELFIE_VIDEO -> VideoLivenessFragment.createRequest()
                BiometryType.VOICE_LIVENESS -> VoiceLivenessFragment.createDestination()
                else -> ExitFragment.createDestination()
            }
        }

        is DocumentVerificationStep -> {
            // The comparison set is every document step in the prefetched flow, not only the
            // remaining ones. For example, a flow with two document steps sends the first to the
            // overview and the second to documentDestination, while a flow with one document step
            // always goes to documentDestination.
            val documentsOnly = prefetchDataHolder.verificationFlow.verificationSteps
                .filterIsInstance<DocumentVerificationStep>()

            // With several document steps, the first one opens the required-documents overview
            if (documentsOnly.size > 1 && step == documentsOnly.first()) {
                RequiredDocumentsFragment.newInstance()
            } else {
                documentDestination(step, countries)
            }
        }

        is WebVerificationStep -> WebVerificationFragment.newInstance(step.type)

        is ConsentVerificationStep -> DocumentConsentFragment.newInstance()

        else -> ExitFragment.createDestination()
    }

    override fun documentDestination(
        step: DocumentVerificationStep,
        countries: List<Country>
    ): MetamapDestination = if (step.acceptableDocuments.size == 1) {
        // Only the single-document case reaches this line. A lone NationalId still goes to
        // document selection rather than country selection.
        if (step.acceptableDocuments.first() is NationalId) {
            SelectDocumentFragment.create(step)
        } else {
            val document = step.acceptableDocuments.first()
            // Documents that are not CustomDoc are never treated as skippable.
            val isCountryStepSkippable = (document as? CustomDoc)?.skippable ?: false

            // An empty or longer list fails this check, so both fall through to the country picker
            // below.
            if (countries.size == 1) {
                // This mutates the document held by the step, so the chosen country stays on it
                // for whatever reads the document later.
                document.country = countries.first()

                // A supported document still opens the country screen, now with its country
                // already set. An unsupported one skips ahead to page 1 of the document hint.
                if (countriesRepo.isDocumentSupported(document.country!!.code, document))
                    SelectCountryFragment.newInstance(
                        document,
                        step.group,
                        isCountryStepSkippable
                    )
                else
                    DocumentHintFragment.newInstance(
                        DocPage(document, 1),
                        step.group,
                        isCountryStepSkippable
                    )
            } else {
                SelectCountryFragment.newInstance(
                    document,
                    step.group,
                    isCountryStepSkippable
                )
            }
        }
    } else {
        // Reached for both an empty and a multi-entry acceptableDocuments list, so first() above
        // is never called on an empty list.
        SelectDocumentFragment.create(step)
    }

}
