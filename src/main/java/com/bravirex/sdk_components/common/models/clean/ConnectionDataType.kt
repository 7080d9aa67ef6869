/*
 * Maps string error keys to what is needed to show an error: an icon drawable, title, description
 * and button-label string resources, plus the ErrorAction the button triggers. Callers turn a
 * received key into an entry with fromKey, then read its resource ids to build the screen. Every
 * entry keeps the default RETRY action with label_try_again, except SERVER_ERROR, which pairs
 * label_close with CLOSE. Many entries reuse the same resources, so they differ only in key and
 * enum identity. Code that must tell them apart has to compare the entry itself, not what ends up
 * displayed.
 */
package com.bravirex.sdk_components.common.models.clean

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bravirex.metamap_sdk.DrawableIds.*
import com.bravirex.metamap_sdk.StringResources.*

enum class ConnectionDataType(
    val key: String,
    @DrawableRes
    val icon: Int,
    @StringRes
    val title: Int,
    @StringRes
    val description: Int,
    @StringRes
    val buttonLabel: Int,
    val action: ErrorAction = ErrorAction.RETRY
) {
    // Keys are matched exactly and case-sensitively, so each must be sent verbatim: dotted
    // lowercase, dotted camelCase, the bare string "413" for DOCUMENT_LARGE_IMAGE, and
    // "VoiceLivenessTimeout" for VOICELIVENESS_TIMEOUT. Every key here is distinct; if a duplicate
    // were added, fromKey would always return the earlier-declared entry. VOICELIVENESS_TIMEOUT
    // sets description to 0, which is not a resource id, so code showing that entry must not pass
    // its description straight to a string lookup. These first five, like SYSTEM_INTERNAL_ERROR
    // and OTHER, use the generic something-went-wrong title and check-your-internet description.
    // Each PHONE_ entry uses label_sms_check_code_incorrect for both title and description.
    INPUT_NOT_FOUND(
        key = "input.not.found",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    INPUT_SKIPPED(
        key = "input.skipped",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    INPUT_LOCKED(
        key = "input.locked",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    MEDIA_NOT_FOUND(
        key = "media.not.found",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    VALIDATION_ERROR(
        key = "validation.error",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),

    //Document photo input
    DOCUMENT_LARGE_IMAGE(
        key = "413",
        icon = metamap_ic_large_file_error,
        title = label_large_image_error,
        description = label_select_image_smaller_then,
        buttonLabel = label_try_again
    ),
    DOCUMENT_COUNTRY_MISMATCH(
        key = "documentPhoto.countryMismatch",
        icon = metamap_ic_error_country_mismatch,
        title = label_country_mismatch_error_title,
        description = label_country_mismatch_error_description,
        buttonLabel = label_try_again
    ),
    DOCUMENT_NO_FACE(
        key = "documentPhoto.noFace",
        icon = metamap_ic_noface_doc_error,
        title = label_doc_face_not_detected,
        description = label_make_sure_face_is_visible,
        buttonLabel = label_try_again
    ),
    DOCUMENT_BLURRY_TEXT(
        key = "documentPhoto.blurryText",
        icon = metamap_ic_notext_doc_error,
        title = label_doc_text_not_detected,
        description = label_make_sure_picture_is_clear,
        buttonLabel = label_try_again,
    ),
    DOCUMENT_BAD_TEXT(
        key = "documentPhoto.badText",
        icon = metamap_ic_notext_doc_error,
        title = label_doc_text_not_detected,
        description = label_make_sure_picture_is_clear,
        buttonLabel = label_try_again
    ),
    DOCUMENT_SMALL_IMAGE_SIZE(
        key = "documentPhoto.smallImageSize",
        icon = metamap_ic_large_file_error,
        title = error_too_small_image_title,
        description = label_select_image_larger_then,
        buttonLabel = label_try_again,
    ),
    BITMAP_DECODING_ERROR(
        key = "bitmap.decodingError",
        icon = metamap_ic_large_file_error,
        title = label_something_went_wrong,
        description = label_selected_image_decoding_error,
        buttonLabel = label_try_again,
    ),
    DOCUMENT_PDF_TRANSFORMATION_FAILURE(
        key = "pdf.transformationError",
        icon = metamap_ic_large_file_error,
        title = error_pdf_transformation,
        description = label_pdf_transformation_failed,
        buttonLabel = label_try_again
    ),
    DOCUMENT_UNREADABLE_DATA(
        key = "documentPhoto.noDocument",
        icon = metamap_ic_nofaceindocerrorimage,
        title = label_nodocument_error_title,
        description = label_nodocument_error_description,
        buttonLabel = label_try_again
    ),
    DOCUMENT_IDENTICAL_IMAGES(
        key = "documentPhoto.identicalImages",
        icon = metamap_ic_similar_doc_error,
        title = baseErrorScreenfileMatchErrortitle,
        description = baseErrorScreenfileMatchErrordescription,
        buttonLabel = label_try_again
    ),
    DOCUMENT_SIMILAR_IMAGES(
        key = "documentPhoto.similarImages",
        icon = metamap_ic_similar_doc_error,
        title = baseErrorScreenfileMatchErrortitle,
        description = baseErrorScreenfileMatchErrordescription,
        buttonLabel = label_try_again
    ),
    DOCUMENT_SCREEN_PHOTO(
        key = "documentPhoto.screenPhoto",
        icon = metamap_ic_physical_doc_error,
        title = label_physical_error_title,
        description = label_physical_error_description,
        buttonLabel = label_try_again
    ),
    DOCUMENT_GRAYSCALE(
        key = "documentPhoto.grayscaleImage",
        icon = metamap_ic_physical_doc_error,
        title = label_physical_error_title,
        description = label_physical_error_description,
        buttonLabel = label_try_again
    ),
    DOCUMENT_CROPPED(
        key = "documentPhoto.croppedDocument",
        icon = metamap_ic_cropped_doc_error,
        title = label_document_image_cropped_error_title,
        description = label_document_image_cropped_error_description,
        buttonLabel = label_try_again
    ),

    //Selfie photo
    SELFIE_PHOTO_MULTIPLE_FACES(
        key = "selfiePhoto.multipleFaces",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    SELFIE_PHOTO_NO_FACE(
        key = "selfiePhoto.noFace",
        icon = metamap_ic_noface_selfie_error,
        title = label_biometric_face_not_detected,
        description = label_noface_descr_document_error,
        buttonLabel = label_try_again
    ),
    SELFIE_PHOTO_MASK_DETECTED(
        key = "selfiePhoto.maskDetected",
        icon = metamap_ic_noface_selfie_error,
        title = error_title_biometric_mask_detected,
        description = error_desc_biometric_mask_detected,
        buttonLabel = label_try_again
    ),

    //Selfie video
    SELFIE_VIDEO_CONVERSION_FAILED(
        key = "selfieVideo.conversionFailed",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    SELFIE_VIDEO_MULTIPLE_FACES(
        key = "selfieVideo.multipleFaces",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    SELFIE_VIDEO_NO_FACE(
        key = "selfieVideo.noFace",
        icon = metamap_ic_noface_selfie_error,
        title = label_biometric_face_not_detected,
        description = label_noface_descr_document_error,
        buttonLabel = label_try_again
    ),
    SELFIE_VIDEO_MASK_DETECTED(
        key = "selfieVideo.maskDetected",
        icon = metamap_ic_noface_selfie_error,
        title = error_title_biometric_mask_detected,
        description = error_desc_biometric_mask_detected,
        buttonLabel = label_try_again
    ),

    // Voice liveness
    VOICELIVENESS_TIMEOUT(
        key = "VoiceLivenessTimeout",
        icon = metamap_ic_timeout_error,
        title = label_error_vl_timeout,
        description = 0,
        buttonLabel = label_try_again
    ),
    VOICELIVENESS_NOFACE(
        key = "voiceVideo.noFace",
        icon = metamap_ic_noface_vl_error,
        title = label_error_vl_noface,
        description = label_error_vl_noface_description,
        buttonLabel = label_try_again
    ),
    VOICELIVENESS_MASK_DETECTED(
        key = "voiceVideo.maskDetected",
        icon = metamap_ic_noface_selfie_error,
        title = error_title_biometric_mask_detected,
        description = error_desc_biometric_mask_detected,
        buttonLabel = label_try_again
    ),

    SYSTEM_INTERNAL_ERROR(
        key = "system.internalError",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),
    OTHER(
        key = "other",
        icon = metamap_ic_error_other,
        title = label_something_went_wrong,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),

    //Email with confirmation code errors
    INVALID_EMAIL(
        key = "emailAddressWithConfirmationCode.invalidEmail",
        icon = metamap_ic_email_verification_step,
        title = error_title_invalid_email,
        description = error_description_invalid_email,
        buttonLabel = label_try_again
    ),
    EMAIL_RESEND_LOCKED(
        key = "emailAddressWithConfirmationCode.resendLocked",
        icon = metamap_ic_email_verification_step,
        title = error_title_email_resend_locked,
        description = error_description_email_resend_locked,
        buttonLabel = label_try_again
    ),
    EMAIL_TOO_MANY_RESENDS(
        key = "emailAddressWithConfirmationCode.tooManyResends",
        icon = metamap_ic_email_verification_step,
        title = error_title_too_many_resends,
        description = error_description_too_many_resends,
        buttonLabel = label_try_again
    ),
    EMAIL_WRONG_CONFIRMATION_CODE(
        key = "emailAddressWithConfirmationCode.wrongConfirmationCode",
        icon = metamap_ic_email_verification_step,
        title = error_title_wrong_email_confirmation_code,
        description = error_description_wrong_email_confirmation_code,
        buttonLabel = label_try_again
    ),

    EMAIL_CONFIRMATION_CODE_TOO_MANY_ATTEMPTS(
        key = "emailAddressWithConfirmationCode.tooManyAttempts",
        icon = metamap_ic_email_verification_step,
        title = error_title_email_confirmation_code_too_many_attempts,
        description = error_description_email_confirmation_code_too_many_attempts,
        buttonLabel = label_try_again
    ),

    //Phone number with confirmation code errors
    PHONE_WRONG_CONFIRMATION_CODE(
        key = "phoneNumberWithConfirmationCode.wrongConfirmationCode",
        icon = metamap_ic_phone,
        title = label_sms_check_code_incorrect,
        description = label_sms_check_code_incorrect,
        buttonLabel = label_try_again
    ),
    PHONE_RESEND_LOCKED(
        key = "phoneNumberWithConfirmationCode.resendLocked",
        icon = metamap_ic_phone,
        title = label_sms_check_code_incorrect,
        description = label_sms_check_code_incorrect,
        buttonLabel = label_try_again
    ),
    PHONE_TOO_MANY_ATTEMPTS(
        key = "phoneNumberWithConfirmationCode.tooManyAttempts",
        icon = metamap_ic_phone,
        title = label_sms_check_code_incorrect,
        description = label_sms_check_code_incorrect,
        buttonLabel = label_try_again
    ),
    PHONE_TOO_MANY_RESENDS(
        key = "phoneNumberWithConfirmationCode.tooManyResends",
        icon = metamap_ic_phone,
        title = label_sms_check_code_incorrect,
        description = label_sms_check_code_incorrect,
        buttonLabel = label_try_again
    ),
    PHONE_NOT_ENOUGH_PARAMS(
        key = "phoneNumberWithConfirmationCode.notEnoughParams",
        icon = metamap_ic_phone,
        title = label_sms_check_code_incorrect,
        description = label_sms_check_code_incorrect,
        buttonLabel = label_try_again
    ),
    PHONE_INVALID_PHONE_NUMBER(
        key = "phoneNumberWithConfirmationCode.invalidPhoneNumber",
        icon = metamap_ic_phone,
        title = label_sms_check_code_incorrect,
        description = label_sms_check_code_incorrect,
        buttonLabel = label_try_again
    ),

    //Connection data errors
    CONNECTION_DATA_RESTRICTED(
        key = "connectionData.restricted",
        icon = metamap_ic_country_restricted,
        title = label_ip_title,
        description = label_ip_description,
        buttonLabel = label_try_again
    ),
    CONNECTION_DATA_VPM_DETECTED(
        key = "connectionData.vpnDetected",
        icon = metamap_ic_vpn_detected,
        title = label_vpn_title,
        description = label_vpn_description,
        buttonLabel = label_try_again
    ),

    //Internet connection error
    NO_INTERNET_CONNECTION(
        key = "no.internet.connection",
        icon = metamap_bg_no_connection,
        title = label_no_internet_connection_title,
        description = label_check_your_internet,
        buttonLabel = label_try_again
    ),

    SERVER_ERROR(
        key = "server.error",
        icon = metamap_bg_server_error,
        title = label_server_error_title,
        description = label_label_server_error_description,
        buttonLabel = label_close,
        action = ErrorAction.CLOSE
    );

    // Holds the only lookup from a raw key to an entry. It reads entries on every call, so a newly
    // declared constant is reachable by fromKey with no extra registration, provided its key is
    // unique across the enum.
    companion object {
        /**
         * Never returns null: a null key, an empty string or any key no entry declares all resolve
         * to OTHER. For example, fromKey("documentPhoto.noFace") returns DOCUMENT_NO_FACE.
         * fromKey("documentPhoto.NoFace") returns OTHER because the comparison is case-sensitive.
         * fromKey("other") also returns OTHER, so callers cannot tell an explicit "other" from an
         * unknown key by the result alone.
         */
        fun fromKey(key: String?): ConnectionDataType {
            // Scans entries in declaration order and stops at the first whose key equals the
            // argument. No entry has a null key, so a null argument never matches and falls
            // through the elvis operator to OTHER. There is no cached map, so each call costs a
            // linear pass over the constants.
            return entries.firstOrNull { it.key == key } ?: OTHER
        }
    }
}
