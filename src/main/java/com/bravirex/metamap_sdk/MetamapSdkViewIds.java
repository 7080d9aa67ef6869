/*
 * Holds a flat table of 558 named int constants and nothing else: no methods, no mutable state and
 * no calls between members. Every field is a static final int set from a literal, so it is a
 * compile-time constant that the Java compiler copies into any class that refers to it. A changed
 * value reaches such classes only when they are recompiled. Values are all distinct and rise in
 * the same order as the names sorted by String.compareTo, uppercase-initial names first, with gaps
 * between some neighbours.
 */
package com.bravirex.metamap_sdk;

/**
 * Being final, the class cannot be subclassed, and since every member is static, callers read the
 * constants through the class name and never need an instance. Because every value is distinct,
 * any set of these constants can serve together as case labels in one switch statement without a
 * duplicate-label compile error.
 */
public final class MetamapSdkViewIds {
  /**
   * Uppercase letters sort before lowercase ones in String.compareTo, so the five
   * uppercase-initial names come first and also hold the five lowest values, starting at
   * 2131361793.
   */
  public static final int BaseErrorFragment = 2131361793;

  /**
   * The step from 2131361793 to 2131361797 skips three integers, and steps like this recur through
   * the class, so no code may derive one constant by adding a fixed offset to another.
   */
  public static final int NO_DEBUG = 2131361797;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS sit at 2131361799, 2131361800 and 2131361801 with no gap
   * between them.
   */
  public static final int SHOW_ALL = 2131361799;

  public static final int SHOW_PATH = 2131361800;

  public static final int SHOW_PROGRESS = 2131361801;

  /**
   * First lowercase-initial name; at 2131361803 it is above SHOW_PROGRESS (2131361801), keeping
   * value order in step with name order across the case boundary.
   */
  public static final int accelerate = 2131361803;

  public static final int accessibility_action_clickable_span = 2131361804;

  /**
   * The 32 accessibility_custom_action constants, suffixes 0 through 31, fill the contiguous block
   * 2131361805 to 2131361836, but in text order of the names, not numeric order of the suffix.
   */
  public static final int accessibility_custom_action_0 = 2131361805;

  public static final int accessibility_custom_action_1 = 2131361806;

  /**
   * Worked example of that text order: "10" sorts between "1" and "2", so _1 is 2131361806 and _10
   * takes the next value, 2131361807, rather than _2.
   */
  public static final int accessibility_custom_action_10 = 2131361807;

  public static final int accessibility_custom_action_11 = 2131361808;

  public static final int accessibility_custom_action_12 = 2131361809;

  public static final int accessibility_custom_action_13 = 2131361810;

  public static final int accessibility_custom_action_14 = 2131361811;

  public static final int accessibility_custom_action_15 = 2131361812;

  public static final int accessibility_custom_action_16 = 2131361813;

  public static final int accessibility_custom_action_17 = 2131361814;

  public static final int accessibility_custom_action_18 = 2131361815;

  public static final int accessibility_custom_action_19 = 2131361816;

  /**
   * _2 is 2131361817, eleven above _1 (2131361806), because _10 through _19 take the ten values
   * between them; code that computes a member of this family from its numeric index with
   * arithmetic would land on the wrong constant.
   */
  public static final int accessibility_custom_action_2 = 2131361817;

  public static final int accessibility_custom_action_20 = 2131361818;

  public static final int accessibility_custom_action_21 = 2131361819;

  public static final int accessibility_custom_action_22 = 2131361820;

  public static final int accessibility_custom_action_23 = 2131361821;

  public static final int accessibility_custom_action_24 = 2131361822;

  public static final int accessibility_custom_action_25 = 2131361823;

  public static final int accessibility_custom_action_26 = 2131361824;

  public static final int accessibility_custom_action_27 = 2131361825;

  public static final int accessibility_custom_action_28 = 2131361826;

  public static final int accessibility_custom_action_29 = 2131361827;

  public static final int accessibility_custom_action_3 = 2131361828;

  /**
   * _30 and _31 (2131361829 and 2131361830) follow _3 for the same reason, and _4 resumes at
   * 2131361831.
   */
  public static final int accessibility_custom_action_30 = 2131361829;

  public static final int accessibility_custom_action_31 = 2131361830;

  public static final int accessibility_custom_action_4 = 2131361831;

  public static final int accessibility_custom_action_5 = 2131361832;

  public static final int accessibility_custom_action_6 = 2131361833;

  public static final int accessibility_custom_action_7 = 2131361834;

  public static final int accessibility_custom_action_8 = 2131361835;

  /**
   * _9 closes the block at 2131361836 with no free slot inside it, so another member of this
   * family could not be placed in the block without breaking either name order or value order.
   */
  public static final int accessibility_custom_action_9 = 2131361836;

  /**
   * Placed before action_bar because 'D' sorts before '_' in character-code order; actionDown,
   * actionDownUp and actionUp take 2131361838 to 2131361840.
   */
  public static final int actionDown = 2131361838;

  public static final int actionDownUp = 2131361839;

  public static final int actionUp = 2131361840;

  /**
   * The seven action_bar names run 2131361841 to 2131361847 with no gaps; a name that is a prefix
   * of another, like action_bar itself, sorts first.
   */
  public static final int action_bar = 2131361841;

  public static final int action_bar_activity_content = 2131361842;

  public static final int action_bar_container = 2131361843;

  public static final int action_bar_root = 2131361844;

  public static final int action_bar_spinner = 2131361845;

  public static final int action_bar_subtitle = 2131361846;

  public static final int action_bar_title = 2131361847;

  /**
   * action_container precedes action_context_bar because "contai" sorts before "contex" at the
   * sixth letter.
   */
  public static final int action_container = 2131361849;

  public static final int action_context_bar = 2131361850;

  public static final int action_divider = 2131361851;

  public static final int action_image = 2131361854;

  public static final int action_menu_divider = 2131361855;

  public static final int action_menu_presenter = 2131361856;

  public static final int action_mode_bar = 2131361857;

  public static final int action_mode_bar_stub = 2131361858;

  public static final int action_mode_close_button = 2131361859;

  public static final int action_primary = 2131361860;

  public static final int action_secondary_text = 2131361862;

  /**
   * action_text sorts before actions because '_' comes before 's', so actions gets the larger
   * value, 2131361865.
   */
  public static final int action_text = 2131361864;

  public static final int actions = 2131361865;

  public static final int activity_chooser_view_content = 2131361866;

  public static final int add = 2131361867;

  /**
   * add is 2131361867 and this value is 2131361870, another point where neighbouring values are
   * not consecutive.
   */
  public static final int alertTitle = 2131361870;

  public static final int aligned = 2131361871;

  public static final int allStates = 2131361873;

  public static final int andTextView = 2131361875;

  public static final int androidx_window_activity_scope = 2131361876;

  public static final int animateToEnd = 2131361877;

  public static final int animateToStart = 2131361878;

  /**
   * antiClockwise comes before anticipate because uppercase 'C' sorts before lowercase 'c'; names
   * that differ only in letter case are separate constants with separate values.
   */
  public static final int antiClockwise = 2131361879;

  public static final int anticipate = 2131361880;

  public static final int asConfigured = 2131361881;

  public static final int async = 2131361882;

  public static final int attemptsExhausted = 2131361883;

  public static final int auto = 2131361884;

  public static final int autoComplete = 2131361885;

  public static final int autoCompleteToEnd = 2131361886;

  public static final int autoCompleteToStart = 2131361887;

  public static final int baseline = 2131361889;

  public static final int bestChoice = 2131361892;

  public static final int blocking = 2131361893;

  /**
   * bottom (2131361894) comes before bottomOrTextView (2131361895) because a name that is a prefix
   * of a longer one sorts first.
   */
  public static final int bottom = 2131361894;

  public static final int bottomOrTextView = 2131361895;

  public static final int bounce = 2131361896;

  /**
   * The eleven btn-prefixed constants fill the contiguous range 2131361905 to 2131361915.
   */
  public static final int btnActionClose = 2131361905;

  public static final int btnActionContinueToVerification = 2131361906;

  /**
   * btnActionPrimary (2131361907) and btnPrimaryAction (2131361913) use the same words in a
   * different order and are different constants; referring to the wrong one still compiles.
   */
  public static final int btnActionPrimary = 2131361907;

  public static final int btnActionSecondary = 2131361908;

  public static final int btnActionSkip = 2131361909;

  public static final int btnActionTryAgain = 2131361910;

  public static final int btnClose = 2131361911;

  public static final int btnNext = 2131361912;

  public static final int btnPrimaryAction = 2131361913;

  public static final int btnSkip = 2131361914;

  public static final int btnSkipSubmit = 2131361915;

  public static final int buttonPanel = 2131361916;

  public static final int callMeasure = 2131361918;

  public static final int carryVelocity = 2131361920;

  public static final int cbUserConsent = 2131361921;

  public static final int center = 2131361922;

  public static final int chain = 2131361925;

  /**
   * checkbox sorts before checked at the sixth letter, 'b' before 'e'.
   */
  public static final int checkbox = 2131361927;

  public static final int checked = 2131361928;

  public static final int chronometer = 2131361929;

  public static final int clMovetoNextContainer = 2131361930;

  public static final int clSignatureContainer = 2131361931;

  public static final int clockwise = 2131361934;

  public static final int closest = 2131361935;

  public static final int coil_request_manager = 2131361936;

  public static final int compatible = 2131361938;

  public static final int confirmHintTextView = 2131361939;

  public static final int constraint = 2131361940;

  /**
   * container, container_language, content, contentPanel and continuousVelocity run 2131361941 to
   * 2131361945 in that order.
   */
  public static final int container = 2131361941;

  public static final int container_language = 2131361942;

  public static final int content = 2131361943;

  public static final int contentPanel = 2131361944;

  public static final int continuousVelocity = 2131361945;

  public static final int coordinator = 2131361946;

  public static final int cos = 2131361947;

  public static final int cpfEntryFragment = 2131361948;

  public static final int currentState = 2131361949;

  public static final int custom = 2131361950;

  public static final int customPanel = 2131361951;

  public static final int customViewPassCode = 2131361952;

  public static final int dataPrefetchFragment = 2131361954;

  public static final int decelerate = 2131361955;

  public static final int decelerateAndComplete = 2131361956;

  public static final int decor_content_parent = 2131361957;

  public static final int default_activity_button = 2131361958;

  public static final int deltaRelative = 2131361959;

  public static final int design_bottom_sheet = 2131361961;

  public static final int design_menu_item_action_area = 2131361962;

  public static final int design_menu_item_action_area_stub = 2131361963;

  public static final int design_menu_item_text = 2131361964;

  public static final int design_navigation_view = 2131361965;

  public static final int dfn_progress_fragment = 2131361966;

  public static final int dialog_button = 2131361967;

  /**
   * The jump from dialog_button at 2131361967 to 2131361974 leaves six integers unused between
   * neighbours.
   */
  public static final int divider = 2131361974;

  public static final int documentCameraFragment = 2131361975;

  public static final int documentConsentFragment = 2131361976;

  public static final int documentHintFragment = 2131361977;

  public static final int documentPreviewFragment = 2131361978;

  public static final int documentUploadFragment = 2131361979;

  /**
   * Eight drag-prefixed constants fill 2131361980 to 2131361987 with no gaps, ordered by the text
   * after "drag".
   */
  public static final int dragAnticlockwise = 2131361980;

  public static final int dragClockwise = 2131361981;

  public static final int dragDown = 2131361982;

  public static final int dragEnd = 2131361983;

  public static final int dragLeft = 2131361984;

  public static final int dragRight = 2131361985;

  public static final int dragStart = 2131361986;

  public static final int dragUp = 2131361987;

  public static final int easeIn = 2131361988;

  public static final int easeInOut = 2131361989;

  public static final int easeOut = 2131361990;

  public static final int east = 2131361991;

  public static final int edit_query = 2131361992;

  public static final int emailEt = 2131361993;

  public static final int emailSubmissionFragment = 2131361994;

  public static final int emailVerificationFragment = 2131361995;

  public static final int end = 2131361996;

  public static final int error_tv = 2131362000;

  /**
   * et1 to et4 take 2131362001 to 2131362004, and etCpf follows at 2131362005 because digits sort
   * before letters.
   */
  public static final int et1 = 2131362001;

  public static final int et2 = 2131362002;

  public static final int et3 = 2131362003;

  public static final int et4 = 2131362004;

  public static final int etCpf = 2131362005;

  public static final int etName = 2131362006;

  public static final int etPhone = 2131362007;

  public static final int exitFragment = 2131362008;

  public static final int expand_activities_button = 2131362010;

  public static final int expanded_menu = 2131362011;

  public static final int fill = 2131362012;

  public static final int fillCenter = 2131362013;

  /**
   * fillStart sorts before filled because 'S' precedes 'e'.
   */
  public static final int fillEnd = 2131362014;

  public static final int fillStart = 2131362015;

  public static final int filled = 2131362018;

  /**
   * Ordered before firstContainer since the two names first differ at the fifth character, 'D'
   * against 't'.
   */
  public static final int firsDocumentImageView = 2131362026;

  public static final int firstContainer = 2131362027;

  public static final int firstDocumentTypeTextView = 2131362028;

  /**
   * firstItemOrTextView is placed before first_hint_tv because 'I' (code 73) sorts before '_'
   * (code 95).
   */
  public static final int firstItemOrTextView = 2131362029;

  public static final int first_hint_tv = 2131362030;

  public static final int fitCenter = 2131362031;

  public static final int fitEnd = 2131362032;

  public static final int fitStart = 2131362033;

  public static final int fixed = 2131362034;

  public static final int flip = 2131362035;

  public static final int focusCatcher = 2131362036;

  public static final int forever = 2131362037;

  public static final int fourth_hint_tv = 2131362038;

  public static final int fragmentContainer = 2131362039;

  public static final int fragment_container_view_tag = 2131362040;

  public static final int frost = 2131362041;

  public static final int ghost_view = 2131362042;

  public static final int ghost_view_holder = 2131362043;

  /**
   * gone, invisible and visible hold unrelated values 2131362045, 2131362071 and 2131362424; their
   * relative order follows only from where each name sorts.
   */
  public static final int gone = 2131362045;

  public static final int group_divider = 2131362048;

  public static final int grpErrorComponent = 2131362051;

  public static final int hint_email_tv = 2131362052;

  public static final int hint_title_tv = 2131362053;

  public static final int home = 2131362054;

  public static final int honorRequest = 2131362056;

  public static final int horizontal_only = 2131362057;

  public static final int icon = 2131362058;

  public static final int icon_group = 2131362059;

  public static final int ignore = 2131362062;

  public static final int ignoreRequest = 2131362063;

  public static final int image = 2131362064;

  public static final int image_close = 2131362065;

  public static final int immediateStop = 2131362066;

  public static final int included = 2131362067;

  public static final int info = 2131362068;

  public static final int installation_progress = 2131362069;

  public static final int invalid_email_error_tv = 2131362070;

  public static final int invisible = 2131362071;

  public static final int ipCountryRestrictedFragment = 2131362072;

  public static final int italic = 2131362073;

  public static final int item_touch_helper_previous_elevation = 2131362074;

  /**
   * The 24 iv-prefixed constants fill 2131362075 to 2131362098 without gaps; ivActionCapture comes
   * before ivActionCaptureImage because a prefix sorts first.
   */
  public static final int ivActionCapture = 2131362075;

  public static final int ivActionCaptureImage = 2131362076;

  public static final int ivActionOpenGallery = 2131362077;

  public static final int ivActionPrimary = 2131362078;

  public static final int ivActionRotateCamera = 2131362079;

  public static final int ivBack = 2131362080;

  public static final int ivBrandLogo = 2131362081;

  public static final int ivCard = 2131362082;

  public static final int ivClose = 2131362083;

  public static final int ivDocumentImage = 2131362084;

  public static final int ivDocumentUpload = 2131362085;

  public static final int ivErrorImage = 2131362086;

  public static final int ivIcon = 2131362087;

  public static final int ivImage = 2131362088;

  public static final int ivLanguage = 2131362089;

  public static final int ivMain = 2131362090;

  public static final int ivPlayCTA = 2131362091;

  public static final int ivRecordingIndicator = 2131362092;

  public static final int ivRetryCTA = 2131362093;

  public static final int ivRotateCameraCTA = 2131362094;

  public static final int ivUpload = 2131362095;

  public static final int ivUploadCTA = 2131362096;

  public static final int ivVerificationStep = 2131362097;

  public static final int ivVerified = 2131362098;

  public static final int jumpToEnd = 2131362099;

  public static final int jumpToStart = 2131362100;

  public static final int label_text = 2131362101;

  public static final int labeled = 2131362102;

  public static final int languageSelectFragment = 2131362103;

  public static final int largeLabel = 2131362104;

  public static final int layout = 2131362105;

  public static final int left = 2131362106;

  /**
   * line1 and line3 are adjacent values, 2131362109 and 2131362110, since this class has no line2;
   * linear follows because digits sort before letters.
   */
  public static final int line1 = 2131362109;

  public static final int line3 = 2131362110;

  public static final int linear = 2131362111;

  public static final int listItems = 2131362112;

  public static final int listMode = 2131362113;

  public static final int list_item = 2131362114;

  public static final int livenessFragment = 2131362115;

  public static final int livenessPreviewFragment = 2131362116;

  public static final int llPhoneNumberContainer = 2131362117;

  public static final int loadingProgress = 2131362118;

  public static final int locale = 2131362119;

  public static final int ltr = 2131362120;

  public static final int make2CirclesWithNoseTxt = 2131362121;

  public static final int masked = 2131362122;

  public static final int match_constraint = 2131362123;

  public static final int match_parent = 2131362124;

  public static final int message = 2131362127;

  public static final int middle = 2131362128;

  public static final int mini = 2131362129;

  public static final int motion_base = 2131362130;

  public static final int mtrl_child_content_container = 2131362131;

  public static final int mtrl_internal_children_alpha_tag = 2131362132;

  public static final int multiply = 2131362133;

  /**
   * nav_host_fragment (2131362135) and nav_host_fragment_container (2131362136) are distinct
   * constants, and navigation_header_container comes after both because '_' sorts before 'i'.
   */
  public static final int nav_controller_view_tag = 2131362134;

  public static final int nav_host_fragment = 2131362135;

  public static final int nav_host_fragment_container = 2131362136;

  public static final int navigation_header_container = 2131362137;

  public static final int neverCompleteToEnd = 2131362139;

  public static final int neverCompleteToStart = 2131362140;

  /**
   * noState precedes none since uppercase 'S' sorts before lowercase 'n'.
   */
  public static final int noState = 2131362141;

  public static final int none = 2131362142;

  public static final int normal = 2131362143;

  public static final int north = 2131362144;

  public static final int notification_background = 2131362145;

  public static final int notification_main_column = 2131362146;

  public static final int notification_main_column_container = 2131362147;

  public static final int off = 2131362148;

  public static final int on = 2131362149;

  public static final int outline = 2131362151;

  public static final int overlay = 2131362152;

  public static final int overlay_cv_take_selfie_frag = 2131362153;

  public static final int overshoot = 2131362154;

  public static final int packed = 2131362155;

  public static final int parallax = 2131362156;

  public static final int parent = 2131362157;

  public static final int parentPanel = 2131362158;

  /**
   * parentPanel, parentRelative and parent_matrix follow parent in that order because 'P' and 'R'
   * both sort before '_'.
   */
  public static final int parentRelative = 2131362159;

  public static final int parent_matrix = 2131362160;

  public static final int pass_code = 2131362161;

  public static final int path = 2131362162;

  public static final int pathRelative = 2131362163;

  public static final int pdfContainer = 2131362164;

  public static final int pdfImageView = 2131362165;

  public static final int pdfRecyclerView = 2131362166;

  public static final int percent = 2131362167;

  public static final int performance = 2131362168;

  public static final int permissionDenialInfoFragment = 2131362169;

  public static final int phoneInputFragment = 2131362170;

  public static final int pin = 2131362171;

  public static final int pleaseReadCarefullyHostFragment = 2131362172;

  public static final int position = 2131362173;

  public static final int postLayout = 2131362174;

  public static final int poweredBy = 2131362175;

  public static final int previewView = 2131362176;

  public static final int primaryProgress = 2131362177;

  /**
   * progress (2131362178) is followed by one unused integer, then progressPDFLoading at
   * 2131362180; progressPDFLoading, progressPhoto and progressUpload come before the progress_
   * names because uppercase letters sort before '_'.
   */
  public static final int progress = 2131362178;

  public static final int progressPDFLoading = 2131362180;

  public static final int progressPhoto = 2131362181;

  public static final int progressUpload = 2131362182;

  public static final int progress_action = 2131362183;

  public static final int progress_bar = 2131362184;

  public static final int progress_circular = 2131362185;

  public static final int progress_horizontal = 2131362186;

  public static final int progress_icon = 2131362187;

  public static final int progress_title = 2131362188;

  /**
   * Spelled "Residence" here, while to_proofOfResidencyHint further down uses "Residency"; a text
   * search for one spelling will not find the other.
   */
  public static final int proofOfResidenceHintFragment = 2131362189;

  public static final int radio = 2131362191;

  public static final int radioButton = 2131362192;

  public static final int rectangles = 2131362194;

  public static final int recyclerView = 2131362195;

  public static final int requiredDocumentsFragment = 2131362196;

  public static final int resend_btn = 2131362197;

  public static final int reverseSawtooth = 2131362198;

  public static final int right = 2131362199;

  public static final int right_icon = 2131362200;

  public static final int right_side = 2131362201;

  public static final int root = 2131362202;

  public static final int rtl = 2131362203;

  /**
   * rvDocuments, rvLanguages, rvPhoneCode and rvVerificationStep take 2131362204 to 2131362207,
   * and rvvLivenessHint follows at 2131362208 because lowercase 'v' sorts after every uppercase
   * letter.
   */
  public static final int rvDocuments = 2131362204;

  public static final int rvLanguages = 2131362205;

  public static final int rvPhoneCode = 2131362206;

  public static final int rvVerificationStep = 2131362207;

  public static final int rvvLivenessHint = 2131362208;

  public static final int save_non_transition_alpha = 2131362209;

  public static final int save_overlay_view = 2131362210;

  public static final int sawtooth = 2131362211;

  public static final int screen = 2131362212;

  public static final int scrollIndicatorDown = 2131362214;

  public static final int scrollIndicatorUp = 2131362215;

  /**
   * scrollView precedes scrollable because 'V' sorts before 'a'.
   */
  public static final int scrollView = 2131362216;

  public static final int scrollable = 2131362217;

  public static final int sdk_navigation = 2131362218;

  /**
   * search and its ten search_ extensions fill 2131362219 to 2131362229 in one unbroken run.
   */
  public static final int search = 2131362219;

  public static final int search_badge = 2131362220;

  public static final int search_bar = 2131362221;

  public static final int search_button = 2131362222;

  public static final int search_close_btn = 2131362223;

  public static final int search_edit_frame = 2131362224;

  public static final int search_go_btn = 2131362225;

  public static final int search_mag_icon = 2131362226;

  public static final int search_plate = 2131362227;

  public static final int search_src_text = 2131362228;

  public static final int search_voice_btn = 2131362229;

  public static final int secondDocumentImageView = 2131362230;

  public static final int secondDocumentTypeTextView = 2131362231;

  public static final int secondItemContainer = 2131362232;

  public static final int secondItemOrTextView = 2131362233;

  public static final int second_hint_tv = 2131362234;

  public static final int selectCountryFragment = 2131362235;

  public static final int selectDocumentFragment = 2131362236;

  public static final int selectPhoneCodeFragment = 2131362237;

  public static final int selectPorTypeFragment = 2131362238;

  public static final int select_dialog_listview = 2131362239;

  /**
   * selected sorts after select_dialog_listview because '_' precedes 'e'.
   */
  public static final int selected = 2131362240;

  public static final int selfieCameraFragment = 2131362241;

  public static final int selfieHintFragment = 2131362242;

  public static final int selfiePreviewFragment = 2131362243;

  public static final int selfieUploadFragment = 2131362244;

  public static final int sharedValueSet = 2131362245;

  public static final int sharedValueUnset = 2131362246;

  public static final int shortcut = 2131362247;

  public static final int signButton = 2131362251;

  public static final int sin = 2131362252;

  /**
   * skip_tv precedes skipped since '_' (95) sorts before 'p' (112).
   */
  public static final int skip_tv = 2131362253;

  public static final int skipped = 2131362254;

  public static final int smallLabel = 2131362255;

  public static final int smsInputFragment = 2131362256;

  public static final int snackbar_action = 2131362257;

  public static final int snackbar_text = 2131362258;

  public static final int south = 2131362261;

  public static final int spacer = 2131362262;

  public static final int special_effects_controller_view_tag = 2131362263;

  public static final int spinnerProofOfOptionList = 2131362264;

  /**
   * spline precedes split_action_bar because 'n' sorts before 't' at the fifth character.
   */
  public static final int spline = 2131362265;

  public static final int split_action_bar = 2131362266;

  public static final int spread = 2131362267;

  public static final int spread_inside = 2131362268;

  public static final int spring = 2131362269;

  public static final int square = 2131362270;

  public static final int src_atop = 2131362271;

  public static final int src_in = 2131362272;

  public static final int src_over = 2131362273;

  public static final int standard = 2131362274;

  public static final int start = 2131362275;

  public static final int startHorizontal = 2131362276;

  /**
   * startVerificationFragment precedes startVertical because, after the shared "startVer", 'i'
   * sorts before 't'.
   */
  public static final int startVerificationFragment = 2131362277;

  public static final int startVertical = 2131362278;

  public static final int staticLayout = 2131362279;

  public static final int staticPostLayout = 2131362280;

  public static final int stop = 2131362282;

  public static final int stretch = 2131362283;

  public static final int submenuarrow = 2131362284;

  public static final int submit_area = 2131362285;

  public static final int subtitle_tv = 2131362286;

  public static final int tabMode = 2131362288;

  /**
   * The 13 tag_ constants fill 2131362289 to 2131362301 without gaps.
   */
  public static final int tag_accessibility_actions = 2131362289;

  public static final int tag_accessibility_clickable_spans = 2131362290;

  public static final int tag_accessibility_heading = 2131362291;

  public static final int tag_accessibility_pane_title = 2131362292;

  public static final int tag_on_apply_window_listener = 2131362293;

  public static final int tag_on_receive_content_listener = 2131362294;

  public static final int tag_on_receive_content_mime_types = 2131362295;

  public static final int tag_screen_reader_focusable = 2131362296;

  public static final int tag_state_description = 2131362297;

  public static final int tag_transition_group = 2131362298;

  public static final int tag_unhandled_key_event_manager = 2131362299;

  public static final int tag_unhandled_key_listeners = 2131362300;

  public static final int tag_window_insets_animation_callback = 2131362301;

  /**
   * text (2131362302) is followed by text2 and then textDescription: the shorter name comes first,
   * then '2' sorts before 'D'.
   */
  public static final int text = 2131362302;

  public static final int text2 = 2131362303;

  public static final int textDescription = 2131362304;

  public static final int textError = 2131362305;

  public static final int textSpacerNoButtons = 2131362306;

  public static final int textSpacerNoTitle = 2131362307;

  public static final int textTitle = 2131362309;

  /**
   * text_input_password_toggle (2131362310) sorts before textinput_counter (2131362311) because
   * '_' precedes 'i'; the two spellings are unrelated names.
   */
  public static final int text_input_password_toggle = 2131362310;

  public static final int textinput_counter = 2131362311;

  public static final int textinput_error = 2131362312;

  public static final int textinput_helper_text = 2131362313;

  public static final int textureView = 2131362314;

  public static final int third_hint_tv = 2131362315;

  public static final int time = 2131362316;

  public static final int title = 2131362317;

  public static final int titleDividerNoCustom = 2131362318;

  public static final int titleTextView = 2131362319;

  public static final int title_template = 2131362320;

  public static final int title_tv = 2131362321;

  public static final int toDocumentConsentFragment = 2131362322;

  /**
   * The 33 to_ constants fill 2131362323 to 2131362355 with no gaps; to_ErrorFragment leads them
   * because uppercase 'E' sorts before any lowercase letter.
   */
  public static final int to_ErrorFragment = 2131362323;

  public static final int to_attemptExhausted = 2131362324;

  public static final int to_cpfEntry = 2131362325;

  public static final int to_documentCamera = 2131362326;

  public static final int to_documentHint = 2131362327;

  public static final int to_documentPreview = 2131362328;

  public static final int to_documentUpload = 2131362329;

  public static final int to_email_submission = 2131362330;

  public static final int to_email_verification = 2131362331;

  public static final int to_exit = 2131362332;

  public static final int to_ip_country_restricted = 2131362333;

  public static final int to_languageSelect = 2131362334;

  /**
   * to_liveness (2131362335) and to_liveness_preview (2131362336) are separate constants, with the
   * shorter name sorting first.
   */
  public static final int to_liveness = 2131362335;

  public static final int to_liveness_preview = 2131362336;

  public static final int to_permissionDenialInfoFragment = 2131362337;

  public static final int to_phoneInputFragment = 2131362338;

  public static final int to_please_read_carefully = 2131362339;

  /**
   * Compare proofOfResidenceHintFragment: this name says "Residency" where that one says
   * "Residence".
   */
  public static final int to_proofOfResidencyHint = 2131362340;

  public static final int to_requiredDocuments = 2131362341;

  public static final int to_selectCountry = 2131362342;

  public static final int to_selectDocument = 2131362343;

  public static final int to_selectPhoneCode = 2131362344;

  public static final int to_selectPorTypeFragment = 2131362345;

  public static final int to_selfieCamera = 2131362346;

  public static final int to_selfieHint = 2131362347;

  public static final int to_selfiePreview = 2131362348;

  public static final int to_selfieUpload = 2131362349;

  public static final int to_smsInputFragment = 2131362350;

  public static final int to_verificationSuccess = 2131362351;

  public static final int to_video_upload_fragment = 2131362352;

  public static final int to_voice_liveness = 2131362353;

  public static final int to_vpn_detected = 2131362354;

  public static final int to_web_verification = 2131362355;

  /**
   * toolbar follows the to_ run because '_' sorts before 'o', with 2131362356 left unused between
   * them.
   */
  public static final int toolbar = 2131362357;

  public static final int toolbar_container = 2131362358;

  public static final int top = 2131362359;

  public static final int topPanel = 2131362360;

  public static final int touch_outside = 2131362361;

  public static final int transition_current_scene = 2131362364;

  public static final int transition_layout_save = 2131362365;

  public static final int transition_position = 2131362366;

  public static final int transition_scene_layoutid_cache = 2131362367;

  public static final int transition_transform = 2131362368;

  public static final int triangle = 2131362369;

  /**
   * The 38 tv-prefixed constants fill 2131362370 to 2131362407 with no gaps.
   */
  public static final int tvConsentMessage = 2131362370;

  public static final int tvConsentTitle = 2131362371;

  public static final int tvCountryCode = 2131362372;

  public static final int tvCountryName = 2131362373;

  public static final int tvCountryRegion = 2131362374;

  public static final int tvDescDocumentHint = 2131362375;

  public static final int tvDescription = 2131362376;

  public static final int tvDigits = 2131362377;

  public static final int tvDocSide = 2131362378;

  public static final int tvDone = 2131362379;

  /**
   * tvESign (2131362380) and tvEsign (2131362385) differ only in the case of one letter, and the
   * four tvError names sort between them because 'S' precedes 'r' while 'r' precedes 's'; a
   * miscapitalised reference compiles and selects the other value.
   */
  public static final int tvESign = 2131362380;

  public static final int tvError = 2131362381;

  public static final int tvErrorHint = 2131362382;

  public static final int tvErrorMessage = 2131362383;

  public static final int tvErrorTitle = 2131362384;

  public static final int tvEsign = 2131362385;

  public static final int tvFooter = 2131362386;

  public static final int tvHeadingLanguage = 2131362387;

  /**
   * tvHintLiveness (2131362388) and tvLivenessHint (2131362391) use the same words in reverse
   * order and are distinct constants.
   */
  public static final int tvHintLiveness = 2131362388;

  public static final int tvInfoTakeDoc = 2131362389;

  public static final int tvLabelCountry = 2131362390;

  public static final int tvLivenessHint = 2131362391;

  public static final int tvMessage = 2131362392;

  public static final int tvNameTitle = 2131362393;

  public static final int tvOpenPDF = 2131362394;

  public static final int tvPhoneCode = 2131362395;

  public static final int tvResendTimer = 2131362396;

  /**
   * tvSelectProofOfResidenceOptionHint precedes tvSelectedCountry because 'P' sorts before 'e'.
   */
  public static final int tvSelectProofOfResidenceOptionHint = 2131362397;

  public static final int tvSelectedCountry = 2131362398;

  public static final int tvSignHint = 2131362399;

  /**
   * tvSubTitle (2131362400) and tvSubtitle (2131362401) differ only in the case of 'T'; the
   * uppercase form sorts, and is numbered, first.
   */
  public static final int tvSubTitle = 2131362400;

  public static final int tvSubtitle = 2131362401;

  public static final int tvTermAndCondition = 2131362402;

  public static final int tvTitle = 2131362403;

  public static final int tvTitleCountry = 2131362404;

  /**
   * tvTitleCountry, tvTitleCountryDocumentHint and tvTitleDocumentHint run 2131362404 to
   * 2131362406: the prefix first, then 'C' before 'D'.
   */
  public static final int tvTitleCountryDocumentHint = 2131362405;

  public static final int tvTitleDocumentHint = 2131362406;

  public static final int tvVerificationSteps = 2131362407;

  public static final int unchecked = 2131362408;

  /**
   * underlineTvSkip sorts between unchecked and uniform by its third letter, 'd' falling between
   * 'c' and 'i'.
   */
  public static final int underlineTvSkip = 2131362409;

  public static final int uniform = 2131362410;

  public static final int unlabeled = 2131362411;

  public static final int up = 2131362412;

  /**
   * validity_hint_ll sits at 2131362414 before validity_hint_tv, and 2131362413, after up's
   * 2131362412, is unused.
   */
  public static final int validity_hint_ll = 2131362414;

  public static final int validity_hint_tv = 2131362415;

  public static final int verifiedFragment = 2131362416;

  public static final int vertical_only = 2131362417;

  public static final int videoUploadFragment = 2131362418;

  public static final int view_offset_helper = 2131362419;

  public static final int view_transition = 2131362420;

  /**
   * The three view_tree_ constants run 2131362421 to 2131362423 and sort after view_transition
   * because "tre" follows "tra".
   */
  public static final int view_tree_lifecycle_owner = 2131362421;

  public static final int view_tree_saved_state_registry_owner = 2131362422;

  public static final int view_tree_view_model_store_owner = 2131362423;

  public static final int visible = 2131362424;

  public static final int visible_removing_fragment_view_tag = 2131362425;

  public static final int voiceLivenessFragment = 2131362426;

  public static final int vpnDetectedFragment = 2131362427;

  /**
   * webVerificationFragment precedes web_view because 'V' sorts before '_', and 2131362429 between
   * them is unused.
   */
  public static final int webVerificationFragment = 2131362428;

  public static final int web_view = 2131362430;

  public static final int west = 2131362431;

  public static final int wrap = 2131362434;

  public static final int wrap_content = 2131362435;

  public static final int wrap_content_constrained = 2131362436;

  /**
   * x_left and x_right close the class. x_right's 2131362438 is the largest value and lies 645
   * above the smallest, 2131361793, so the range spans 646 integers, of which the 558 constants
   * use all but 88. Every value stays below Integer.MAX_VALUE (2147483647) by at least 16121209.
   */
  public static final int x_left = 2131362437;

  public static final int x_right = 2131362438;
}
