/*
 * Gives readable names to int identifiers: the class holds nothing but public static final int
 * fields, with no methods and no mutable state. Each field is a compile-time constant, so javac
 * copies its value into every class that reads it. A changed value therefore reaches a caller only
 * after that caller is recompiled, and older class files keep the number they were built with. The
 * names fall into loose families by prefix, such as label_, lable_, title_, error_, abc_, cpf_ and
 * location_, and many come as title and description pairs whose members sit far apart in the
 * listing.
 */
package com.bravirex.metamap_sdk;

/**
 * Being final, the class cannot be subclassed, but it declares no constructor, so the compiler
 * supplies a public no-argument one; an instance would carry nothing, since every field is static.
 * Callers read the fields through the class name, for example StringResources.label_retry, which
 * yields 2131886349.
 */
public final class StringResources {
    /**
     * The heading and desc pair here differs by one: mati_hardware_error_heading is 2131886440 and
     * mati_hardware_error_desc is 2131886439. In this first block the constants are not in numeric
     * order, so declaration order carries no meaning and a reverse lookup from value to name has
     * to check every field.
     */
    public static final int mati_hardware_error_heading = 2131886440;
    public static final int mati_hardware_error_desc = 2131886439;
    /**
     * Camel-case names such as LivenessVoiceCapturesayDigits and AllowCameraMobiletitle sit among
     * snake-case ones; a name here is only a Java identifier, so every call site must spell it
     * exactly, and a rename breaks each source file that uses it at its next compile, while
     * already compiled callers are unaffected because they hold the inlined number.
     */
    public static final int LivenessVoiceCapturesayDigits = 2131886088;
    public static final int subtitle_prefix_email_verification = 2131886477;
    /**
     * The title_ language names run from title_english at 2131886481 up to title_turkish at
     * 2131886491 and are declared mostly in descending order. The range is shared with other
     * families: 2131886485, between title_italian (484) and title_portuguese (487), belongs to
     * title_microphone_permission_denied, so no block of numbers is set aside for one family.
     */
    public static final int title_turkish = 2131886491;
    public static final int title_thai = 2131886490;
    public static final int title_spanish = 2131886489;
    public static final int title_russian = 2131886488;
    public static final int title_portuguese = 2131886487;
    public static final int title_polish = 2131886486;
    public static final int title_italian = 2131886484;
    public static final int title_german = 2131886483;
    public static final int title_french = 2131886482;
    /**
     * lable_ok (2131886427) and the later ok (2131886446) are separate constants, so code that
     * uses one is not affected by a change to the other, and both compile wherever an int is
     * accepted.
     */
    public static final int lable_ok = 2131886427;
    public static final int title_english = 2131886481;
    public static final int label_select_country_of_document = 2131886352;
    /**
     * Each permission-denied title has a subtitle_ partner with a lower value: camera is
     * 2131886479 with 2131886474, microphone is 2131886485 with 2131886476;
     * action_camera_permission_denied, further down at 2131886116, is a third, unrelated number.
     */
    public static final int title_camera_permission_denied = 2131886479;
    public static final int subtitle_camera_permission_denied = 2131886474;
    public static final int title_microphone_permission_denied = 2131886485;
    public static final int subtitle_microphone_permission_denied = 2131886476;
    /**
     * retry (2131886461), label_retry (2131886349) and label_try_again (2131886391) are three
     * distinct values; any of them type-checks as an int argument, so the compiler cannot catch a
     * swap between them.
     */
    public static final int retry = 2131886461;
    /**
     * The eight Allow* constants fill 2131886080 to 2131886087 with no gap, declared out of order.
     * Sorted by value they run camera before microphone, and within each the Block pair comes
     * first with description before title: AllowCameraMobileBlockdescription 080, Blocktitle 081,
     * description 082, title 083, then the microphone four at 084 to 087.
     */
    public static final int AllowMicrophoneMobiletitle = 2131886087;
    public static final int AllowMicrophoneMobileBlocktitle = 2131886085;
    public static final int AllowCameraMobiletitle = 2131886083;
    public static final int AllowMicrophoneMobiledescription = 2131886086;
    public static final int AllowMicrophoneMobileBlockdescription = 2131886084;
    public static final int AllowCameraMobileBlocktitle = 2131886081;
    public static final int AllowCameraMobileBlockdescription = 2131886080;
    public static final int AllowCameraMobiledescription = 2131886082;
    public static final int selfieVideoStepsmobileStartbutton = 2131886468;
    /**
     * Names such as lable_open_setings_app, lable_trun_on_location_services and
     * lable_select_locaiton_services must be used with this exact spelling; a corrected spelling
     * at a call site will not compile.
     */
    public static final int lable_open_setings_app = 2131886428;
    public static final int lable_trun_on_location_services = 2131886431;
    public static final int lable_select_locaiton_services = 2131886429;
    /**
     * label_select_image_smaller_then (2131886355) and label_select_image_larger_then (2131886354)
     * are separate from label_small_image_error (2131886373), label_large_image_error (2131886300)
     * and error_too_small_image_title (2131886191), so each of these five names has to be chosen
     * on its own.
     */
    public static final int label_select_image_smaller_then = 2131886355;
    public static final int label_select_image_larger_then = 2131886354;
    public static final int progress = 2131886459;
    /**
     * The location_ constants form a contiguous run spread across the file: location_disabled_desc
     * 2131886432, never_ask_again 433, fetch_timeout heading 434 and message 435,
     * location_not_enabled 436, and the two popup titles 437 and 438.
     */
    public static final int location_not_enabled = 2131886436;
    public static final int thankyou_providing_location = 2131886478;
    public static final int please_allow_location_access = 2131886454;
    public static final int location_fetch_timeout_error_screen_heading = 2131886434;
    public static final int location_fetch_timeout_error_screen_message = 2131886435;
    public static final int enable_location_desc = 2131886173;
    public static final int grant_location_access = 2131886224;
    public static final int allow_locaiton_access = 2131886122;
    public static final int bank_account_title = 2131886126;
    /**
     * search_menu_title (2131886462) falls between retry (461) and the select_por_ hints (463 to
     * 467), another sign that values are not grouped by what the names describe.
     */
    public static final int search_menu_title = 2131886462;
    public static final int label_try_again = 2131886391;
    public static final int label_timeout = 2131886389;
    public static final int label_no_retake = 2131886313;
    public static final int approved_title_label = 2131886125;
    public static final int label_take_photo = 2131886387;
    public static final int label_is_photo_clear = 2131886297;
    public static final int label_take_a_selfie = 2131886386;
    public static final int label_uploading_your = 2131886400;
    public static final int label_start = 2131886383;
    public static final int label_part_of_esign_liveness = 2131886328;
    public static final int label_continue_verification = 2131886254;
    public static final int label_skip = 2131886371;
    public static final int label_sign = 2131886364;
    public static final int label_and = 2131886236;
    public static final int label_page = 2131886327;
    /**
     * bottom_sheet_behavior (2131886129) is declared among label_ names but sits numerically next
     * to bank_account_title (2131886126) and can_proceed_verification (2131886130).
     */
    public static final int bottom_sheet_behavior = 2131886129;
    public static final int label_signature_name = 2131886368;
    public static final int label_signature_description = 2131886366;
    public static final int label_this_happened_because = 2131886388;
    public static final int label_upload_successful = 2131886396;
    public static final int label_selfie = 2131886360;
    public static final int label_selfie_step_description = 2131886361;
    public static final int label_uploading_selfie = 2131886398;
    /**
     * skip_back_alert_button_text (2131886470) and skip_back_alert_description (2131886471) are
     * adjacent in value but declared far apart, so a search for one family has to cover the whole
     * file.
     */
    public static final int skip_back_alert_button_text = 2131886470;
    public static final int label_video = 2131886407;
    public static final int label_video_step_description = 2131886409;
    public static final int label_uploading_video = 2131886399;
    public static final int label_make_circles_with_nose = 2131886303;
    public static final int label_yes_i_did_two_circles = 2131886422;
    public static final int label_did_not_make_circles = 2131886259;
    public static final int label_go_to_settings = 2131886292;
    public static final int label_ip_description = 2131886294;
    public static final int label_ip_title = 2131886296;
    public static final int label_yes_picture_is_clear = 2131886423;
    public static final int label_make_sure_picture_is_clear = 2131886305;
    public static final int label_please_confirm_documents_available = 2131886334;
    public static final int label_or = 2131886323;
    public static final int label_choose = 2131886249;
    public static final int label_next = 2131886311;
    public static final int label_provide_following_documents = 2131886344;
    /**
     * The label_sms_check_ names fill 2131886374 to 2131886381 with no gap: action 374, button
     * 375, code_incorrect 376, noattemps 377, resend 378, resend_button 379, sent 380, title 381;
     * four are declared here and four in the later ordered block.
     */
    public static final int label_sms_check_title = 2131886381;
    public static final int label_sms_check_resend = 2131886378;
    public static final int label_enter_code = 2131886280;
    public static final int label_sms_check_button = 2131886375;
    public static final int label_something_went_wrong = 2131886382;
    public static final int label_to_get_verified_you_will_need_to = 2131886390;
    public static final int label_make_sure_you_own_id = 2131886306;
    public static final int label_loading_liveness_title = 2131886301;
    public static final int label_did_you_make_circles = 2131886260;
    public static final int label_cannot_access_camera = 2131886247;
    public static final int label_verify_your_identity = 2131886405;
    public static final int label_retry = 2131886349;
    public static final int label_voiceliveness_title = 2131886410;
    public static final int label_verify_me = 2131886404;
    public static final int label_cancel = 2131886245;
    public static final int label_did_not_look_at_camera = 2131886258;
    public static final int label_allow_access = 2131886234;
    public static final int label_file_button = 2131886287;
    public static final int label_small_image_error = 2131886373;
    public static final int label_selected_image_decoding_error = 2131886359;
    public static final int no_face_detection_document_title = 2131886445;
    public static final int label_allow_access_your_camera = 2131886235;
    public static final int label_continue = 2131886253;
    public static final int label_done = 2131886277;
    public static final int label_finish = 2131886288;
    public static final int label_selfie_video_step = 2131886362;
    public static final int label_record_a_short_selfie_video = 2131886346;
    /**
     * The label_document_ error names run from 2131886263 to 2131886276 with each description one
     * below its title, for example badText 263 and 264, noFace 272 and 273, typeMismatch 275 and
     * 276; label_document_step takes 274 in between.
     */
    public static final int label_document_mrz_error_description = 2131886271;
    public static final int label_document_badText_error_title = 2131886264;
    public static final int label_document_badText_error_description = 2131886263;
    public static final int label_document_blurryText_error_description = 2131886265;
    public static final int label_document_blurryText_error_title = 2131886266;
    public static final int label_document_noFace_error_title = 2131886273;
    public static final int label_document_noFace_error_description = 2131886272;
    public static final int label_document_typeMismatch_error_title = 2131886276;
    public static final int label_document_typeMismatch_error_description = 2131886275;
    public static final int label_document_countryMismatch_error_title = 2131886268;
    public static final int label_document_countryMismatch_error_description = 2131886267;
    public static final int label_document_step = 2131886274;
    public static final int label_skip_cutomDocument = 2131886372;
    public static final int label_upload_photos_proving_your_identity = 2131886395;
    public static final int label_want_to_leave_verification = 2131886419;
    public static final int label_we_supported_these_languages = 2131886420;
    public static final int label_i_confirm = 2131886293;
    public static final int location_disabled_desc = 2131886432;
    public static final int location_disabled_desc_never_ask_again = 2131886433;
    public static final int document_too_small_title = 2131886169;
    public static final int label_attach_file = 2131886238;
    /**
     * In six error pairs the title equals the description plus ten: wrong_email_confirmation_code
     * 180 and 190, email_confirmation_code_too_many_attempts 176 and 186, email_resend_locked 177
     * and 187, invalid_email 178 and 188, too_many_resends 179 and 189, biometric_mask_detected
     * 175 and 185. Nothing in the code relies on that offset.
     */
    public static final int error_description_wrong_email_confirmation_code = 2131886180;
    public static final int can_proceed_verification = 2131886130;
    public static final int error_description_email_confirmation_code_too_many_attempts = 2131886176;
    public static final int label_country_mismatch_error_description = 2131886256;
    public static final int label_country_mismatch_error_title = 2131886257;
    public static final int label_document_image_cropped_error_title = 2131886270;
    public static final int label_document_image_cropped_error_description = 2131886269;
    public static final int error_desc_biometric_mask_detected = 2131886175;
    public static final int error_title_biometric_mask_detected = 2131886185;
    public static final int password_toggle_content_description = 2131886448;
    public static final int label_uploading = 2131886397;
    public static final int label_back_side = 2131886239;
    public static final int label_front_side = 2131886289;
    public static final int label_search = 2131886350;
    public static final int label_you_will_lose_all_uploaded_information = 2131886426;
    public static final int label_unsaved_changes = 2131886393;
    public static final int document_photo_blurry_title = 2131886168;
    /**
     * The abc_ names take every value from 2131886089 to 2131886115, twenty-seven constants, of
     * which only abc_action_menu_overflow_description and abc_action_bar_up_description are
     * declared in this first block.
     */
    public static final int abc_action_menu_overflow_description = 2131886091;
    public static final int label_unexpected_error = 2131886392;
    /**
     * The path_password_ names fill 2131886449 to 2131886452, eye, eye_mask_strike_through,
     * eye_mask_visible, strike_through, and password_toggle_content_description sits just below at
     * 2131886448.
     */
    public static final int path_password_strike_through = 2131886452;
    public static final int path_password_eye_mask_visible = 2131886451;
    public static final int face_detection_title_label = 2131886203;
    public static final int label_is_selfie_clear_and_not_blurry = 2131886298;
    public static final int label_error_creds_title = 2131886281;
    public static final int label_nodocument_error_title = 2131886315;
    public static final int label_nodocument_error_description = 2131886314;
    public static final int abc_action_bar_up_description = 2131886090;
    public static final int label_check_your_internet = 2131886248;
    public static final int label_user_terms_and_cond = 2131886401;
    public static final int label_mati_user_terms = 2131886309;
    public static final int label_country = 2131886255;
    public static final int label_select_country = 2131886351;
    public static final int label_select_province = 2131886357;
    public static final int proceed_without_location = 2131886458;
    public static final int credit_check_title_label = 2131886162;
    public static final int label_select_state_of_document = 2131886358;
    /**
     * The cpf_ constants run from 2131886155 to 2131886160: button_skip_submit, button_submit,
     * dialog_button, dialog_description, dialog_title, requirement_description, in that value
     * order.
     */
    public static final int cpf_dialog_title = 2131886159;
    public static final int cpf_dialog_description = 2131886158;
    public static final int cpf_dialog_button = 2131886157;
    public static final int error_title_email_resend_locked = 2131886187;
    public static final int error_description_email_resend_locked = 2131886177;
    public static final int email_error_resend_locked = 2131886172;
    public static final int label_poweredby_mati = 2131886342;
    /**
     * From here to the end, declarations appear in ascending numeric order, from 2131886089 up to
     * 2131886493, so a value in this block can be found by scanning until a larger one appears;
     * the earlier block has no such order, and label_poweredby_mati (2131886342) just above
     * already breaks it.
     */
    public static final int abc_action_bar_home_description = 2131886089;
    public static final int abc_action_mode_done = 2131886092;
    public static final int abc_activity_chooser_view_see_all = 2131886093;
    public static final int abc_activitychooserview_choose_application = 2131886094;
    public static final int abc_capital_off = 2131886095;
    public static final int abc_capital_on = 2131886096;
    public static final int abc_menu_alt_shortcut_label = 2131886097;
    public static final int abc_menu_ctrl_shortcut_label = 2131886098;
    public static final int abc_menu_delete_shortcut_label = 2131886099;
    public static final int abc_menu_enter_shortcut_label = 2131886100;
    public static final int abc_menu_function_shortcut_label = 2131886101;
    public static final int abc_menu_meta_shortcut_label = 2131886102;
    public static final int abc_menu_shift_shortcut_label = 2131886103;
    public static final int abc_menu_space_shortcut_label = 2131886104;
    public static final int abc_menu_sym_shortcut_label = 2131886105;
    public static final int abc_prepend_shortcut_label = 2131886106;
    public static final int abc_search_hint = 2131886107;
    public static final int abc_searchview_description_clear = 2131886108;
    public static final int abc_searchview_description_query = 2131886109;
    public static final int abc_searchview_description_search = 2131886110;
    public static final int abc_searchview_description_submit = 2131886111;
    public static final int abc_searchview_description_voice = 2131886112;
    public static final int abc_shareactionprovider_share_with = 2131886113;
    public static final int abc_shareactionprovider_share_with_application = 2131886114;
    public static final int abc_toolbar_collapse_description = 2131886115;
    public static final int action_camera_permission_denied = 2131886116;
    public static final int appbar_scrolling_view_behavior = 2131886124;
    public static final int baseErrorScreenfileMatchErrordescription = 2131886127;
    public static final int baseErrorScreenfileMatchErrortitle = 2131886128;
    public static final int character_counter_content_description = 2131886131;
    public static final int character_counter_pattern = 2131886132;
    public static final int check_your_internet = 2131886133;
    public static final int could_not_access_location = 2131886154;
    public static final int cpf_button_skip_submit = 2131886155;
    public static final int cpf_button_submit = 2131886156;
    public static final int cpf_requirement_description = 2131886160;
    public static final int credit_check_text_label = 2131886161;
    /**
     * The customInputtaxpayerNumber names are camel case while their custom_input_title neighbour
     * is snake case; both spellings are fixed identifiers that callers must match exactly.
     */
    public static final int customInputtaxpayerNumbererrorinvalidCPF = 2131886163;
    public static final int customInputtaxpayerNumberplaceholder = 2131886164;
    public static final int custom_input_title = 2131886165;
    public static final int e_sign_attach_document = 2131886170;
    public static final int e_sign_uploadDocument_massage = 2131886171;
    public static final int error_attempts_to_enter_code_have_been_exhausted = 2131886174;
    public static final int error_description_invalid_email = 2131886178;
    public static final int error_description_too_many_resends = 2131886179;
    public static final int error_invalid_phone_number = 2131886181;
    public static final int error_message_email_verification = 2131886182;
    public static final int error_message_wrong_multi_custom_doc_file_format = 2131886183;
    public static final int error_pdf_transformation = 2131886184;
    public static final int error_title_email_confirmation_code_too_many_attempts = 2131886186;
    public static final int error_title_invalid_email = 2131886188;
    public static final int error_title_too_many_resends = 2131886189;
    public static final int error_title_wrong_email_confirmation_code = 2131886190;
    public static final int error_too_small_image_title = 2131886191;
    public static final int fab_transformation_scrim_behavior = 2131886201;
    public static final int fab_transformation_sheet_behavior = 2131886202;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886225;
    public static final int hint_email_submission_fragment = 2131886226;
    /**
     * installation_cancelled, installation_failed and installing_module hold 2131886227 to
     * 2131886229 and follow hint_email_submission_fragment at 226 in value order.
     */
    public static final int installation_cancelled = 2131886227;
    public static final int installation_failed = 2131886228;
    public static final int installing_module = 2131886229;
    public static final int invalid_email_error_message_email_submission_fragment = 2131886230;
    public static final int label_accept = 2131886231;
    public static final int label_ai_now_analyzing_selfie = 2131886232;
    public static final int label_ai_now_analyzing_video = 2131886233;
    public static final int label_attachFile_title = 2131886237;
    public static final int label_bank_statement = 2131886240;
    public static final int label_biometricVerification_title = 2131886241;
    public static final int label_biometric_face_not_detected = 2131886242;
    public static final int label_biometric_found_issues = 2131886243;
    public static final int label_biometric_step = 2131886244;
    public static final int label_cancel_button = 2131886246;
    public static final int label_choose_your_language = 2131886250;
    public static final int label_close = 2131886251;
    public static final int label_congrats = 2131886252;
    public static final int label_doc_face_not_detected = 2131886261;
    public static final int label_doc_text_not_detected = 2131886262;
    public static final int label_drivers_license = 2131886278;
    public static final int label_email_validation_action = 2131886279;
    public static final int label_error_vl_noface = 2131886282;
    public static final int label_error_vl_noface_description = 2131886283;
    public static final int label_error_vl_timeout = 2131886284;
    public static final int label_exit = 2131886285;
    public static final int label_fetching_location = 2131886286;
    public static final int label_full_name_placeholder = 2131886290;
    public static final int label_gallery = 2131886291;
    public static final int label_ip_description_optional = 2131886295;
    public static final int label_label_server_error_description = 2131886299;
    public static final int label_large_image_error = 2131886300;
    public static final int label_location_validation_action = 2131886302;
    public static final int label_make_sure_face_is_visible = 2131886304;
    public static final int label_mati_agreement = 2131886307;
    public static final int label_mati_privacy_notice = 2131886308;
    public static final int label_national_id = 2131886310;
    public static final int label_no_internet_connection_title = 2131886312;
    public static final int label_noface_descr_document_error = 2131886316;
    public static final int label_noface_document_error = 2131886317;
    public static final int label_notext_descr_document_error = 2131886318;
    public static final int label_notext_document_error = 2131886319;
    /**
     * label_of (2131886320) and label_old_mati_agreement (321) sit next to each other in value;
     * short names like label_of still need the full prefix at the call site.
     */
    public static final int label_of = 2131886320;
    public static final int label_old_mati_agreement = 2131886321;
    public static final int label_openPDF = 2131886322;
    public static final int label_otp_success = 2131886324;
    public static final int label_out_of_space_error_description = 2131886325;
    public static final int label_out_of_space_error_title = 2131886326;
    public static final int label_passport = 2131886329;
    public static final int label_pdf_transformation_failed = 2131886330;
    public static final int label_photolibrary_button = 2131886331;
    public static final int label_physical_error_description = 2131886332;
    public static final int label_physical_error_title = 2131886333;
    public static final int label_por_document_bills_descr = 2131886335;
    public static final int label_por_document_bills_title = 2131886336;
    public static final int label_por_document_contains_descr = 2131886337;
    public static final int label_por_document_contains_title = 2131886338;
    public static final int label_por_document_validity = 2131886339;
    public static final int label_por_type_hint_title = 2131886340;
    public static final int label_position_your_face_in_center = 2131886341;
    public static final int label_proof_of_address = 2131886343;
    public static final int label_provide_one_of_these_documents = 2131886345;
    public static final int label_repeat_biometric_test = 2131886347;
    public static final int label_resend = 2131886348;
    public static final int label_select_document = 2131886353;
    public static final int label_select_language = 2131886356;
    public static final int label_server_error_title = 2131886363;
    public static final int label_signature_centerTitle = 2131886365;
    public static final int label_signature_first_description = 2131886367;
    public static final int label_signature_subTitle = 2131886369;
    public static final int label_signature_title = 2131886370;
    public static final int label_sms_check_action = 2131886374;
    public static final int label_sms_check_code_incorrect = 2131886376;
    public static final int label_sms_check_noattemps = 2131886377;
    public static final int label_sms_check_resend_button = 2131886379;
    public static final int label_sms_check_sent = 2131886380;
    public static final int label_step_can_take_little_longer = 2131886384;
    public static final int label_stop = 2131886385;
    public static final int label_unsupported_api = 2131886394;
    public static final int label_user_terms_and_privacy_notice = 2131886402;
    public static final int label_utility_bill = 2131886403;
    public static final int label_version_not_supported = 2131886406;
    public static final int label_video_step_another = 2131886408;
    public static final int label_vpn_description = 2131886411;
    public static final int label_vpn_description_optional = 2131886412;
    public static final int label_vpn_title = 2131886413;
    public static final int label_want_to_exit = 2131886414;
    /**
     * The label_want_to_exit names take 2131886414 to 2131886418, and
     * label_want_to_leave_verification, declared much earlier, continues the run at 2131886419.
     */
    public static final int label_want_to_exit_newmay = 2131886415;
    public static final int label_want_to_exit_no_document = 2131886416;
    public static final int label_want_to_exit_smth_else = 2131886417;
    public static final int label_want_to_exit_wont_upload = 2131886418;
    public static final int label_went_to_fast = 2131886421;
    public static final int label_yes_selfie_is_clear = 2131886424;
    public static final int label_you_are_done = 2131886425;
    public static final int lable_select_privacy = 2131886430;
    public static final int location_service_off_popup_title = 2131886437;
    /**
     * location_service_off_popup_title_for_iPad (2131886438) directly follows
     * location_service_off_popup_title (437); the mixed-case suffix is part of the identifier.
     */
    public static final int location_service_off_popup_title_for_iPad = 2131886438;
    public static final int mtrl_chip_close_icon_content_description = 2131886442;
    public static final int nav_app_bar_navigate_up_description = 2131886443;
    public static final int nav_app_bar_open_drawer_description = 2131886444;
    /**
     * ok is 2131886446, open_location_settings 447; values in this stretch have gaps, for example
     * no field here holds 2131886441 or 2131886460.
     */
    public static final int ok = 2131886446;
    public static final int open_location_settings = 2131886447;
    public static final int path_password_eye = 2131886449;
    public static final int path_password_eye_mask_strike_through = 2131886450;
    public static final int payroll_account_title = 2131886453;
    public static final int por_options_selector_hint = 2131886455;
    public static final int por_warning_label = 2131886456;
    public static final int primary_action_title_email_submission_fragment = 2131886457;
    /**
     * The select_por_ hints hold 2131886463 to 2131886467, with the bank_statement and
     * utility_bill variants of the second hint at 465 and 466; por_options_selector_hint (455) and
     * por_warning_label (456) lie below them.
     */
    public static final int select_por_first_hint = 2131886463;
    public static final int select_por_fourth_hint = 2131886464;
    public static final int select_por_second_hint_bank_statement = 2131886465;
    public static final int select_por_second_hint_utility_bill = 2131886466;
    public static final int select_por_third_hint = 2131886467;
    public static final int selfieVideoStepsrecorddescription = 2131886469;
    public static final int skip_back_alert_description = 2131886471;
    public static final int skip_step = 2131886472;
    public static final int status_bar_notification_info_overflow = 2131886473;
    public static final int subtitle_email_submission_fragment = 2131886475;
    public static final int title_email_submission_fragment = 2131886480;
    /**
     * unexpected_error_document_title (2131886492) and work_account_title (2131886493) close the
     * ordered block; 2131886493 is the largest value declared, and 2131886080 the smallest, so the
     * fields span 414 numbers with several gaps.
     */
    public static final int unexpected_error_document_title = 2131886492;
    public static final int work_account_title = 2131886493;
}
