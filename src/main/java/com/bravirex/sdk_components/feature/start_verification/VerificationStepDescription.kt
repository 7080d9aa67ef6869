/*
 * Maps a verification step to what its preview tile shows. Built-in steps get a drawable and a
 * string resource id, while web steps get a remote icon URI and a translated text but no resource
 * ids. The view holder reads these fields to choose between loading a remote image and setting
 * resources. A web description that lacks either the URI or the translation falls to the resource
 * branch, where there is nothing to set.
 */
package com.bravirex.sdk_components.feature.start_verification

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.DrawableIds
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.sdk_components.common.models.clean.verification.BiometryType
import com.bravirex.sdk_components.common.models.clean.verification.BiometryUpload
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.ESignVerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.EmailVerification
import com.bravirex.sdk_components.common.models.clean.verification.SmsUpload
import com.bravirex.sdk_components.common.models.clean.verification.VerificationStep
import com.bravirex.sdk_components.common.models.clean.verification.WebVerificationStep

internal data class VerificationStepDescription(
    val verificationStep: VerificationStep,
    @DrawableRes val image: Int? = null,
    @StringRes val description: Int? = null,
    val imageURI: String? = null,
    val translation: String? = null,
) {
    companion object {
        /**
         * The translation is copied at call time, so a translation filled into a web step
         * afterwards does not reach a description that already exists. Any step type not matched
         * below throws, which stops the adapter from building its whole list.
         */
        fun create(verificationStep: VerificationStep) =
            when (verificationStep) {
                is DocumentVerificationStep -> {
                    VerificationStepDescription(
                        verificationStep,
                        image = DrawableIds.metamap_ic_document_icon,
                        description = StringResources.label_upload_photos_proving_your_identity,
                    )
                }

                is BiometryUpload -> {
                    // Selfie and selfie video share the biometric icon and differ only in their
                    // text.
                    when (verificationStep.biometryType) {
                        BiometryType.SELFIE -> {
                            VerificationStepDescription(
                                verificationStep,
                                image = DrawableIds.metamap_ic_biometric_icon,
                                description = StringResources.label_take_a_selfie,
                            )
                        }

                        BiometryType.SELFIE_VIDEO -> {
                            VerificationStepDescription(
                                verificationStep,
                                image = DrawableIds.metamap_ic_biometric_icon,
                                description = StringResources.label_record_a_short_selfie_video,
                            )
                        }

                        else -> {
                            // Every other biometry type gets the voice icon and the voice liveness
                            // title.
                            VerificationStepDescription(
                                verificationStep,
                                image = DrawableIds.metamap_ic_voicebio_icon,
                                description = StringResources.label_voiceliveness_title,
                            )
                        }
                    }
                }

                is ESignVerificationStep -> {
                    VerificationStepDescription(
                        verificationStep,
                        image = DrawableIds.metamap_ic_esign,
                        description = StringResources.label_signature_centerTitle,
                    )
                }

                is SmsUpload -> {
                    VerificationStepDescription(
                        verificationStep,
                        image = DrawableIds.metamap_ic_phone,
                        description = StringResources.label_sms_check_action,
                    )
                }
                is EmailVerification ->
                    VerificationStepDescription(
                        verificationStep,
                        image = DrawableIds.metamap_ic_email_verification_step,
                        description = StringResources.label_email_validation_action
                    )

                is WebVerificationStep -> {
                    // Named arguments leave image and description null, and the view holder takes
                    // the remote path only when both iconURI and translation are non-null.
                    VerificationStepDescription(
                        verificationStep = verificationStep,
                        imageURI = verificationStep.iconURI,
                        translation = verificationStep.translation,
                    )
                }

                else -> {
                    // Reached for any step subclass not listed above; the message does not name
                    // the type.
                    throw Exception("Unable to parse verification step")
                }
            }
    }
}
