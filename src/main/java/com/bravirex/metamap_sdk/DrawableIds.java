/*
 * Holds a flat table of named int identifiers for graphic assets, so other code can refer to an
 * asset by field name instead of by a bare number. The class has no methods and no instance state,
 * and every field is public static final. Fields given a value on their own line are compile-time
 * constants, and javac copies those values into each class that uses them. Fields declared without
 * a value are set in the static initializer at the end, so callers read them from this class at
 * run time, which first loads and initializes it. In declaration order the values only climb, with
 * a few holes that no field here holds.
 */
package com.bravirex.metamap_sdk;

/**
 * Being final stops subclassing. With no fields outside the static table, an instance made through
 * the implicit constructor would carry nothing, so all use goes through the class name.
 */
public final class DrawableIds {
    /**
     * The first and lowest value in the table. Each field after it is one higher, up to
     * btn_radio_on_to_off_mtrl_animation: 2131230727 + 88 = 2131230815 across these 89 fields.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    public static final int avd_hide_password = 2131230806;
    public static final int avd_show_password = 2131230807;
    public static final int btn_checkbox_checked_mtrl = 2131230808;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230809;
    public static final int btn_checkbox_unchecked_mtrl = 2131230810;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230811;
    public static final int btn_radio_off_mtrl = 2131230812;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230813;
    public static final int btn_radio_on_mtrl = 2131230814;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230815;
    /**
     * The sequence jumps by 20 here, from 2131230815 to 2131230835, so no field in this class
     * holds the 19 values in between. Code that walks these ids by adding one would hit numbers
     * with no name here.
     */
    public static final int design_bottom_navigation_item_background = 2131230835;
    public static final int design_fab_background = 2131230836;
    public static final int design_ic_visibility = 2131230837;
    public static final int design_ic_visibility_off = 2131230838;
    public static final int design_password_eye = 2131230839;
    /**
     * Last of a run of six consecutive values, 2131230835 through 2131230840.
     */
    public static final int design_snackbar_background = 2131230840;
    /**
     * Another hole: 2131230840 is followed by 2131230851, so the 10 values between have no field
     * here.
     */
    public static final int ic_mtrl_chip_checked_black = 2131230851;
    public static final int ic_mtrl_chip_checked_circle = 2131230852;
    public static final int ic_mtrl_chip_close_circle = 2131230853;
    /**
     * After a hole of two (2131230854 and 2131230855), this starts an unbroken run through
     * notify_panel_notification_icon_bg. That is 2131230856 to 2131231005, 150 fields one apart,
     * once the values set in the static block are counted.
     */
    public static final int metamap_bg_edit_text = 2131230856;
    /**
     * Declared without a value, and so assigned exactly once in the static block, here 2131230857.
     * Because it is not a compile-time constant, it cannot be a switch case label. Every read goes
     * through this class, and a read made while the class is still being initialized, such as from
     * a cyclic static initializer, would see 0.
     */
    public static final int metamap_bg_et_cpf_error;
    /**
     * Set to 2131230858 in the static block, one above the field before it, which keeps the climb
     * unbroken between 2131230856 and the inline 2131230859 below.
     */
    public static final int metamap_bg_et_cpf_normal;
    /**
     * Inline again. The two fields above take 2131230857 and 2131230858 from the static block, so
     * this value follows on without repeating either.
     */
    public static final int metamap_bg_green_corner = 2131230859;
    public static final int metamap_bg_green_corner_large;
    public static final int metamap_bg_language_item = 2131230861;
    public static final int metamap_bg_language_item_selected = 2131230862;
    public static final int metamap_bg_language_item_selector = 2131230863;
    public static final int metamap_bg_new_document_item = 2131230864;
    public static final int metamap_bg_new_login = 2131230865;
    public static final int metamap_bg_new_main_button = 2131230866;
    public static final int metamap_bg_new_main_button_disabled = 2131230867;
    public static final int metamap_bg_new_main_button_selector = 2131230868;
    public static final int metamap_bg_new_rec_dot = 2131230869;
    /**
     * Fills the hole between 2131230869 and 2131230871 with 2131230870, set in the static block.
     */
    public static final int metamap_bg_new_secondary_button;
    public static final int metamap_bg_new_select_country_spinner = 2131230871;
    public static final int metamap_bg_new_select_language_spinner = 2131230872;
    /**
     * Static-block value 2131230873, sitting between the two language spinner values and
     * metamap_bg_oval.
     */
    public static final int metamap_bg_no_connection;
    public static final int metamap_bg_oval = 2131230874;
    public static final int metamap_bg_por_hint = 2131230875;
    public static final int metamap_bg_por_validity_date_hint = 2131230876;
    /**
     * Gets 2131230877 in the static block, between 2131230876 and 2131230878.
     */
    public static final int metamap_bg_red_stroke_rounded_corners;
    public static final int metamap_bg_rounded_corners_secondary_color = 2131230878;
    public static final int metamap_bg_rounded_dialog = 2131230879;
    /**
     * Gets 2131230880 in the static block, so the next inline value, 2131230881, stays one higher.
     */
    public static final int metamap_bg_server_error;
    public static final int metamap_btn_plain_black = 2131230881;
    public static final int metamap_check_box = 2131230882;
    public static final int metamap_esign_border = 2131230883;
    public static final int metamap_hint_balloon = 2131230884;
    public static final int metamap_ic_arrow_bottom = 2131230885;
    public static final int metamap_ic_arrow_down = 2131230886;
    public static final int metamap_ic_ask_reason = 2131230887;
    /**
     * Set to 2131230888 in the static block, between the inline 2131230887 and 2131230889.
     */
    public static final int metamap_ic_attachfileicon;
    public static final int metamap_ic_back = 2131230889;
    public static final int metamap_ic_bank_verification_step = 2131230890;
    public static final int metamap_ic_biometric = 2131230891;
    /**
     * Set to 2131230892 in the static block; the next field, 2131230893, is inline, and the one
     * after it is again set later.
     */
    public static final int metamap_ic_biometric_icon;
    public static final int metamap_ic_camera = 2131230893;
    public static final int metamap_ic_camera_access_denied;
    public static final int metamap_ic_camera_large = 2131230895;
    public static final int metamap_ic_capture = 2131230896;
    public static final int metamap_ic_cb_state_check = 2131230897;
    public static final int metamap_ic_cb_state_uncheck = 2131230898;
    public static final int metamap_ic_check = 2131230899;
    public static final int metamap_ic_close = 2131230900;
    /**
     * Starts a run of six fields with no inline value, 2131230901 through 2131230906, all assigned
     * in the static block in this same order.
     */
    public static final int metamap_ic_country_restricted;
    public static final int metamap_ic_cropped_doc_error;
    public static final int metamap_ic_custom_doc_oval;
    public static final int metamap_ic_disk_space;
    public static final int metamap_ic_dl_camera;
    public static final int metamap_ic_dl_camera_back;
    /**
     * Inline again at 2131230907, right after the six static-block values end at 2131230906.
     */
    public static final int metamap_ic_doc = 2131230907;
    public static final int metamap_ic_docs = 2131230908;
    public static final int metamap_ic_document_icon;
    public static final int metamap_ic_done = 2131230910;
    public static final int metamap_ic_done_liveness = 2131230911;
    public static final int metamap_ic_driving_license_back;
    public static final int metamap_ic_driving_license_front = 2131230913;
    public static final int metamap_ic_driving_license_oval;
    public static final int metamap_ic_earth = 2131230915;
    public static final int metamap_ic_ellipse = 2131230916;
    /**
     * Begins four fields in a row with no inline value, 2131230917 through 2131230920.
     */
    public static final int metamap_ic_email_verification_step;
    public static final int metamap_ic_error_country_mismatch;
    public static final int metamap_ic_error_other;
    public static final int metamap_ic_esign;
    public static final int metamap_ic_exit = 2131230921;
    public static final int metamap_ic_finish = 2131230922;
    /**
     * The flag fields alternate between the two styles: brazil gets 2131230923 in the static
     * block, earth 2131230924 inline, and portugal 2131230930 inline among static-block
     * neighbours.
     */
    public static final int metamap_ic_flag_brazil;
    public static final int metamap_ic_flag_earth = 2131230924;
    public static final int metamap_ic_flag_england;
    public static final int metamap_ic_flag_france;
    public static final int metamap_ic_flag_germany;
    public static final int metamap_ic_flag_italy;
    public static final int metamap_ic_flag_poland;
    public static final int metamap_ic_flag_portugal = 2131230930;
    /**
     * From here, four flag fields take 2131230931 through 2131230934 in the static block, and
     * gallery after them takes 2131230935.
     */
    public static final int metamap_ic_flag_russia;
    public static final int metamap_ic_flag_spain;
    public static final int metamap_ic_flag_thailand;
    public static final int metamap_ic_flag_turkey;
    public static final int metamap_ic_gallery;
    public static final int metamap_ic_info = 2131230936;
    public static final int metamap_ic_large_file_error;
    public static final int metamap_ic_liveness_camera = 2131230938;
    public static final int metamap_ic_lock = 2131230939;
    public static final int metamap_ic_look_other_side = 2131230940;
    /**
     * Starts four fields with no inline value, 2131230941 through 2131230944, ahead of the inline
     * 2131230945.
     */
    public static final int metamap_ic_microphone_access_denied;
    public static final int metamap_ic_national_id_back;
    public static final int metamap_ic_national_id_front;
    public static final int metamap_ic_national_id_oval;
    public static final int metamap_ic_nl_camera_back = 2131230945;
    public static final int metamap_ic_no_camera_permission = 2131230946;
    /**
     * The longest static-block run: eight fields, 2131230947 through 2131230954, with no inline
     * value among them.
     */
    public static final int metamap_ic_noface_doc_error;
    public static final int metamap_ic_noface_selfie_error;
    public static final int metamap_ic_noface_vl_error;
    public static final int metamap_ic_nofaceindocerrorimage;
    public static final int metamap_ic_notext_doc_error;
    public static final int metamap_ic_passport;
    public static final int metamap_ic_passport_camera;
    public static final int metamap_ic_passport_oval;
    /**
     * Inline again at 2131230955, right after the eight-field run ends at 2131230954.
     */
    public static final int metamap_ic_payroll_account_step = 2131230955;
    public static final int metamap_ic_pdf_file = 2131230956;
    public static final int metamap_ic_phone;
    public static final int metamap_ic_physical_doc_error;
    public static final int metamap_ic_play_liveness = 2131230959;
    public static final int metamap_ic_por_camera;
    public static final int metamap_ic_proof_noborder;
    public static final int metamap_ic_proof_of_address = 2131230962;
    public static final int metamap_ic_proof_of_address_oval;
    public static final int metamap_ic_rec_liveness = 2131230964;
    public static final int metamap_ic_retake = 2131230965;
    public static final int metamap_ic_retake_dark = 2131230966;
    public static final int metamap_ic_retry_liveness = 2131230967;
    public static final int metamap_ic_rotate_camera = 2131230968;
    public static final int metamap_ic_selfie = 2131230969;
    /**
     * Starts four static-block values, 2131230970 through 2131230973, between the inline
     * 2131230969 and 2131230974.
     */
    public static final int metamap_ic_similar_doc_error;
    public static final int metamap_ic_start_liveness;
    public static final int metamap_ic_stop_liveness;
    public static final int metamap_ic_timeout_error;
    public static final int metamap_ic_too_fast = 2131230974;
    public static final int metamap_ic_two_circles = 2131230975;
    public static final int metamap_ic_upload_success = 2131230976;
    public static final int metamap_ic_voicebio_icon;
    public static final int metamap_ic_voiceliveness_uploaded = 2131230978;
    public static final int metamap_ic_vpn_detected;
    public static final int metamap_ic_work_verification_step = 2131230980;
    public static final int metamap_image_finish = 2131230981;
    public static final int metamap_image_proof_of_address = 2131230982;
    /**
     * Set to 2131230983 in the static block, one below the inline value of the field that follows.
     */
    public static final int metamap_img_phone;
    public static final int metamap_img_phone_red = 2131230984;
    /**
     * These two take 2131230985 and 2131230986 in the static block, just under the inline
     * 2131230987.
     */
    public static final int metamap_logo_dark_text_vector;
    public static final int metamap_logo_light_text_vector;
    public static final int metamap_logo_metamap = 2131230987;
    public static final int metamap_progress_bar_verification = 2131230988;
    public static final int metamap_ripple_rounded_8 = 2131230989;
    public static final int metamap_shape_oval_5_radius = 2131230990;
    /**
     * Continues the unbroken run past the static-block section at 2131230991, one above
     * metamap_shape_oval_5_radius.
     */
    public static final int mtrl_snackbar_background = 2131230991;
    public static final int mtrl_tabs_default_indicator = 2131230992;
    public static final int navigation_empty_icon = 2131230993;
    public static final int notification_action_background = 2131230994;
    public static final int notification_bg = 2131230995;
    public static final int notification_bg_low = 2131230996;
    public static final int notification_bg_low_normal = 2131230997;
    public static final int notification_bg_low_pressed = 2131230998;
    public static final int notification_bg_normal = 2131230999;
    public static final int notification_bg_normal_pressed = 2131231000;
    public static final int notification_icon_background = 2131231001;
    public static final int notification_template_icon_bg = 2131231002;
    public static final int notification_template_icon_low_bg = 2131231003;
    public static final int notification_tile_bg = 2131231004;
    /**
     * Last field of the unbroken run that began at 2131230856.
     */
    public static final int notify_panel_notification_icon_bg = 2131231005;
    /**
     * Jumps from 2131231005 to 2131231007, leaving 2131231006 with no field here.
     */
    public static final int tooltip_frame_dark = 2131231007;
    /**
     * Highest value in the table. From 2131230727 to 2131231008 there are 282 numbers, held by 250
     * fields. The missing 32 are the holes of 19, 10, 2 and 1 above.
     */
    public static final int tooltip_frame_light = 2131231008;

    static {
        // Runs once, when the class is first initialized, assigning the fields declared without a
        // value, in the same order as their declarations. Each of them must be assigned exactly
        // once here, or the class does not compile. Until this block finishes, these fields read
        // as 0.
        metamap_bg_et_cpf_error = 2131230857;
        metamap_bg_et_cpf_normal = 2131230858;
        metamap_bg_green_corner_large = 2131230860;
        metamap_bg_new_secondary_button = 2131230870;
        metamap_bg_no_connection = 2131230873;
        metamap_bg_red_stroke_rounded_corners = 2131230877;
        metamap_bg_server_error = 2131230880;
        metamap_ic_attachfileicon = 2131230888;
        metamap_ic_biometric_icon = 2131230892;
        metamap_ic_camera_access_denied = 2131230894;
        metamap_ic_country_restricted = 2131230901;
        metamap_ic_cropped_doc_error = 2131230902;
        metamap_ic_custom_doc_oval = 2131230903;
        metamap_ic_disk_space = 2131230904;
        metamap_ic_dl_camera = 2131230905;
        metamap_ic_dl_camera_back = 2131230906;
        metamap_ic_document_icon = 2131230909;
        metamap_ic_driving_license_back = 2131230912;
        metamap_ic_driving_license_oval = 2131230914;
        metamap_ic_email_verification_step = 2131230917;
        metamap_ic_error_country_mismatch = 2131230918;
        metamap_ic_error_other = 2131230919;
        metamap_ic_esign = 2131230920;
        metamap_ic_flag_brazil = 2131230923;
        metamap_ic_flag_england = 2131230925;
        metamap_ic_flag_france = 2131230926;
        metamap_ic_flag_germany = 2131230927;
        metamap_ic_flag_italy = 2131230928;
        metamap_ic_flag_poland = 2131230929;
        metamap_ic_flag_russia = 2131230931;
        metamap_ic_flag_spain = 2131230932;
        metamap_ic_flag_thailand = 2131230933;
        metamap_ic_flag_turkey = 2131230934;
        metamap_ic_gallery = 2131230935;
        metamap_ic_large_file_error = 2131230937;
        metamap_ic_microphone_access_denied = 2131230941;
        metamap_ic_national_id_back = 2131230942;
        metamap_ic_national_id_front = 2131230943;
        metamap_ic_national_id_oval = 2131230944;
        metamap_ic_noface_doc_error = 2131230947;
        metamap_ic_noface_selfie_error = 2131230948;
        metamap_ic_noface_vl_error = 2131230949;
        metamap_ic_nofaceindocerrorimage = 2131230950;
        metamap_ic_notext_doc_error = 2131230951;
        metamap_ic_passport = 2131230952;
        metamap_ic_passport_camera = 2131230953;
        metamap_ic_passport_oval = 2131230954;
        metamap_ic_phone = 2131230957;
        metamap_ic_physical_doc_error = 2131230958;
        metamap_ic_por_camera = 2131230960;
        metamap_ic_proof_noborder = 2131230961;
        metamap_ic_proof_of_address_oval = 2131230963;
        metamap_ic_similar_doc_error = 2131230970;
        metamap_ic_start_liveness = 2131230971;
        metamap_ic_stop_liveness = 2131230972;
        metamap_ic_timeout_error = 2131230973;
        metamap_ic_voicebio_icon = 2131230977;
        metamap_ic_vpn_detected = 2131230979;
        metamap_img_phone = 2131230983;
        metamap_logo_dark_text_vector = 2131230985;
        // Last static assignment, 2131230986. The inline 2131230987 for metamap_logo_metamap
        // follows it in value.
        metamap_logo_light_text_vector = 2131230986;
    }
}
