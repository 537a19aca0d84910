/*
 * Declares 1157 named int constants, listed in ascending order of their names by character code,
 * with values running without a gap from 2131361792 to 2131362948, each one greater than the field
 * before it. The class holds only these static final fields, with no methods and no instance
 * state. Each field is a compile-time constant, so the Java compiler copies its value into every
 * class that refers to it. That lets the fields serve as switch case labels and annotation values,
 * but a changed value takes effect in those classes only after they are recompiled. No two fields
 * share a value, so each number maps back to exactly one name.
 */
package app.di;

/**
 * Marked final so it cannot be subclassed. It has only static members, so callers read the fields
 * through the class name. Values follow a fixed rule: the field at position n, counting ALT as
 * position 0, holds 2131361792 + n. For example, cityEditText is at position 208 and holds
 * 2131362000.
 */
public final class ResourceIds {
  /**
   * Lowest value in the class. Every later field adds one to the value of the field above it, so
   * this number is the base for finding any other field's value from its position.
   */
  public static final int ALT = 2131361792;

  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  public static final int CTRL = 2131361795;

  public static final int FUNCTION = 2131361796;

  public static final int META = 2131361797;

  public static final int NO_DEBUG = 2131361798;

  public static final int SHIFT = 2131361799;

  public static final int SHOW_ALL = 2131361800;

  public static final int SHOW_PATH = 2131361801;

  public static final int SHOW_PROGRESS = 2131361802;

  /**
   * Sorts between SHOW_PROGRESS and SYM because the order compares character codes one by one. The
   * second letters 'H', 'M' and 'Y' decide it, and lowercase letters later in the name play no
   * part. The mixed case of this name does not move it out of the capitalized block.
   */
  public static final int SMSContainer = 2131361803;

  public static final int SYM = 2131361804;

  public static final int TOP_END = 2131361805;

  public static final int TOP_START = 2131361806;

  /**
   * First field whose name starts with a lowercase letter. Its value 2131361807 sits at position
   * 15 because the 15 fields from ALT through TOP_START come before it: every uppercase letter has
   * a lower character code than every lowercase letter.
   */
  public static final int aac = 2131361807;

  public static final int aacEld = 2131361808;

  public static final int accelerate = 2131361809;

  public static final int accessibility_action_clickable_span = 2131361810;

  /**
   * Starts a run of 32 fields whose names end in 0 through 31, holding 2131361811 through
   * 2131361842. They sort as text, not as numbers, so _1 is followed directly by _10 (2131361813)
   * and _2 holds 2131361823. The last one in the run is _9, not _31. The number in a name cannot
   * be added to this field's value to get that field's value.
   */
  public static final int accessibility_custom_action_0 = 2131361811;

  public static final int accessibility_custom_action_1 = 2131361812;

  public static final int accessibility_custom_action_10 = 2131361813;

  public static final int accessibility_custom_action_11 = 2131361814;

  public static final int accessibility_custom_action_12 = 2131361815;

  public static final int accessibility_custom_action_13 = 2131361816;

  public static final int accessibility_custom_action_14 = 2131361817;

  public static final int accessibility_custom_action_15 = 2131361818;

  public static final int accessibility_custom_action_16 = 2131361819;

  public static final int accessibility_custom_action_17 = 2131361820;

  public static final int accessibility_custom_action_18 = 2131361821;

  public static final int accessibility_custom_action_19 = 2131361822;

  public static final int accessibility_custom_action_2 = 2131361823;

  public static final int accessibility_custom_action_20 = 2131361824;

  public static final int accessibility_custom_action_21 = 2131361825;

  public static final int accessibility_custom_action_22 = 2131361826;

  public static final int accessibility_custom_action_23 = 2131361827;

  public static final int accessibility_custom_action_24 = 2131361828;

  public static final int accessibility_custom_action_25 = 2131361829;

  public static final int accessibility_custom_action_26 = 2131361830;

  public static final int accessibility_custom_action_27 = 2131361831;

  public static final int accessibility_custom_action_28 = 2131361832;

  public static final int accessibility_custom_action_29 = 2131361833;

  public static final int accessibility_custom_action_3 = 2131361834;

  public static final int accessibility_custom_action_30 = 2131361835;

  public static final int accessibility_custom_action_31 = 2131361836;

  public static final int accessibility_custom_action_4 = 2131361837;

  public static final int accessibility_custom_action_5 = 2131361838;

  public static final int accessibility_custom_action_6 = 2131361839;

  public static final int accessibility_custom_action_7 = 2131361840;

  public static final int accessibility_custom_action_8 = 2131361841;

  public static final int accessibility_custom_action_9 = 2131361842;

  /**
   * Comes before actionContainer because the digit '0' has a lower code than 'C'. Digits and
   * uppercase letters sort before the underscore, and the underscore sorts before lowercase
   * letters. So actionUgc (2131361849) comes directly before action_bar (2131361850).
   */
  public static final int action0 = 2131361843;

  public static final int actionContainer = 2131361844;

  public static final int actionDiscover = 2131361845;

  public static final int actionHome = 2131361846;

  public static final int actionNotification = 2131361847;

  public static final int actionProfile = 2131361848;

  public static final int actionUgc = 2131361849;

  /**
   * Opens the group of names beginning with an underscore after "action". They follow actionUgc
   * and every other "action" name that continues with an uppercase letter, and they come before
   * actions (2131361870), since '_' sorts below 's'.
   */
  public static final int action_bar = 2131361850;

  public static final int action_bar_activity_content = 2131361851;

  public static final int action_bar_container = 2131361852;

  public static final int action_bar_root = 2131361853;

  public static final int action_bar_spinner = 2131361854;

  public static final int action_bar_subtitle = 2131361855;

  public static final int action_bar_title = 2131361856;

  public static final int action_container = 2131361857;

  public static final int action_context_bar = 2131361858;

  public static final int action_divider = 2131361859;

  public static final int action_done = 2131361860;

  public static final int action_image = 2131361861;

  public static final int action_menu_divider = 2131361862;

  public static final int action_menu_presenter = 2131361863;

  public static final int action_mode_bar = 2131361864;

  public static final int action_mode_bar_stub = 2131361865;

  public static final int action_mode_close_button = 2131361866;

  public static final int action_search = 2131361867;

  public static final int action_select = 2131361868;

  public static final int action_text = 2131361869;

  public static final int actions = 2131361870;

  public static final int activity_chooser_view_content = 2131361871;

  /**
   * Shorter names sort before longer names that begin with them. That is why add (2131361872)
   * comes directly before addMusicImageView (2131361873), and both come before
   * add_text_color_picker_recycler_view, where '_' follows 'M'.
   */
  public static final int add = 2131361872;

  public static final int addMusicImageView = 2131361873;

  public static final int add_text_color_picker_recycler_view = 2131361874;

  public static final int add_text_color_picker_relative_layout = 2131361875;

  public static final int add_text_done_tv = 2131361876;

  public static final int add_text_edit_text = 2131361877;

  public static final int adjust_height = 2131361878;

  public static final int adjust_width = 2131361879;

  public static final int alertTitle = 2131361880;

  public static final int aligned = 2131361881;

  /**
   * Another prefix case: all (2131361882) is followed by allReplyCount and allShowsRecyclerView
   * before always (2131361885). After "al", 'l' sorts below 'w', so the longer "all" names come
   * before "always".
   */
  public static final int all = 2131361882;

  public static final int allReplyCount = 2131361883;

  public static final int allShowsRecyclerView = 2131361884;

  public static final int always = 2131361885;

  public static final int amountContainer = 2131361886;

  public static final int amountEditText = 2131361887;

  public static final int animateToEnd = 2131361888;

  public static final int animateToStart = 2131361889;

  public static final int animation = 2131361890;

  public static final int appBarLayout = 2131361891;

  public static final int appbar_layout = 2131361892;

  public static final int artistName = 2131361893;

  public static final int asConfigured = 2131361894;

  public static final int async = 2131361895;

  public static final int attachCategoryOverlay = 2131361896;

  public static final int auto = 2131361897;

  public static final int autoComplete = 2131361898;

  public static final int autoCompleteToEnd = 2131361899;

  public static final int autoCompleteToStart = 2131361900;

  public static final int autoFocus = 2131361901;

  public static final int automatic = 2131361902;

  public static final int back = 2131361903;

  public static final int backArrow = 2131361904;

  public static final int backButton = 2131361905;

  public static final int backButtonInPreview = 2131361906;

  public static final int backgroundCreateFeed = 2131361907;

  public static final int backgroundImage = 2131361908;

  public static final int balloon = 2131361909;

  public static final int balloon_arrow = 2131361910;

  public static final int balloon_card = 2131361911;

  public static final int balloon_content = 2131361912;

  public static final int balloon_detail = 2131361913;

  public static final int balloon_icon = 2131361914;

  public static final int balloon_text = 2131361915;

  public static final int bannerImage = 2131361916;

  public static final int bannerSelectionRecyclerView = 2131361917;

  public static final int barrier = 2131361918;

  public static final int baseline = 2131361919;

  public static final int beginning = 2131361920;

  public static final int bgImage = 2131361921;

  public static final int bidirectional = 2131361922;

  public static final int bioContainer = 2131361923;

  public static final int bioEditText = 2131361924;

  public static final int bioPlaceHolder = 2131361925;

  public static final int bioPopupButton = 2131361926;

  public static final int bioText = 2131361927;

  public static final int blocking = 2131361928;

  public static final int blurContacts = 2131361929;

  public static final int bottom = 2131361930;

  public static final int bottomNavBar = 2131361931;

  public static final int bottomOverlay = 2131361932;

  public static final int bottom_to_top = 2131361933;

  public static final int bounce = 2131361934;

  public static final int browser_actions_header_text = 2131361935;

  public static final int browser_actions_menu_item_icon = 2131361936;

  public static final int browser_actions_menu_item_text = 2131361937;

  public static final int browser_actions_menu_items = 2131361938;

  public static final int browser_actions_menu_view = 2131361939;

  public static final int bubble = 2131361940;

  public static final int buttonPanel = 2131361941;

  public static final int camera1 = 2131361942;

  public static final int camera2 = 2131361943;

  public static final int cameraContainer = 2131361944;

  public static final int cameraView = 2131361945;

  public static final int cancelBtn = 2131361946;

  public static final int cancelText = 2131361947;

  public static final int cancel_action = 2131361948;

  public static final int cancel_button = 2131361949;

  public static final int canvasEditText = 2131361950;

  public static final int canvasImageView = 2131361951;

  public static final int canvasImageViewContainer = 2131361952;

  public static final int canvasNextButton = 2131361953;

  public static final int canvasRecyclerView = 2131361954;

  public static final int canvasTextArrow = 2131361955;

  public static final int canvasTextColorContainer = 2131361956;

  public static final int canvasTextColorRecyclerView = 2131361957;

  public static final int canvasTextImageContainer = 2131361958;

  public static final int canvasTextView = 2131361959;

  public static final int canvasTextViewContainer = 2131361960;

  public static final int canvasTint = 2131361961;

  public static final int canvasView = 2131361962;

  public static final int caption = 2131361963;

  public static final int caption2 = 2131361964;

  public static final int caption3 = 2131361965;

  public static final int captionEditText = 2131361966;

  public static final int card = 2131361967;

  public static final int cardView = 2131361968;

  public static final int carouselView = 2131361969;

  public static final int category = 2131361970;

  public static final int categoryBackground = 2131361971;

  public static final int categoryDetailRecyclerView = 2131361972;

  public static final int categoryGroup = 2131361973;

  public static final int categoryImage = 2131361974;

  public static final int categoryImagesRecyclerView = 2131361975;

  public static final int categoryName = 2131361976;

  public static final int categoryRecyclerView = 2131361977;

  public static final int center = 2131361978;

  public static final int center_horizontal = 2131361979;

  public static final int center_vertical = 2131361980;

  public static final int chain = 2131361981;

  public static final int chains = 2131361982;

  public static final int challengeMessage = 2131361983;

  public static final int charchaTextView = 2131361984;

  /**
   * checkMark (2131361985) and checkmark (2131361988), which comes two fields later, differ only
   * in the case of one letter but hold different values. Code matching one will not match the
   * other. The uppercase 'M' puts this one first.
   */
  public static final int checkMark = 2131361985;

  public static final int checkbox = 2131361986;

  public static final int checked = 2131361987;

  public static final int checkmark = 2131361988;

  public static final int chevronCreateFeed = 2131361989;

  public static final int chip = 2131361990;

  public static final int chip1 = 2131361991;

  public static final int chip2 = 2131361992;

  public static final int chip3 = 2131361993;

  public static final int chip_group = 2131361994;

  public static final int chooseCategory = 2131361995;

  public static final int chooseLanguage = 2131361996;

  public static final int chronometer = 2131361997;

  public static final int circle_center = 2131361998;

  public static final int circular = 2131361999;

  public static final int cityEditText = 2131362000;

  public static final int cityPlaceHolder = 2131362001;

  public static final int clearCache = 2131362002;

  public static final int clear_text = 2131362003;

  public static final int clip_horizontal = 2131362004;

  public static final int clip_vertical = 2131362005;

  public static final int close = 2131362006;

  public static final int closeFilters = 2131362007;

  public static final int closeImageView = 2131362008;

  public static final int cloudy = 2131362009;

  public static final int coinTaskRecylerView = 2131362010;

  public static final int coinText = 2131362011;

  public static final int coinViewPager = 2131362012;

  public static final int coinsButton = 2131362013;

  public static final int collapseActionView = 2131362014;

  public static final int collapsingToolbar = 2131362015;

  public static final int colorImageView = 2131362016;

  public static final int colorPickerRecyclerView = 2131362017;

  public static final int color_picker_view = 2131362018;

  public static final int column = 2131362019;

  public static final int column_reverse = 2131362020;

  public static final int comment = 2131362021;

  public static final int commentBackground = 2131362022;

  public static final int commentContainer = 2131362023;

  public static final int commentCount = 2131362024;

  public static final int commentEditText = 2131362025;

  public static final int commentHeader = 2131362026;

  public static final int commentIcon = 2131362027;

  public static final int commentProgress = 2131362028;

  public static final int commentProgressBar = 2131362029;

  public static final int commentRecyclerView = 2131362030;

  public static final int commentRoot = 2131362031;

  public static final int commentShimmerLayout = 2131362032;

  public static final int commentsRecyclerView = 2131362033;

  public static final int confirm_button = 2131362034;

  public static final int container = 2131362035;

  public static final int containerViewPager = 2131362036;

  public static final int content = 2131362037;

  public static final int contentImage = 2131362038;

  public static final int contentPanel = 2131362039;

  /**
   * A checkpoint for the base rule: contentRecyclerView is at position 248 counting from ALT, and
   * 2131361792 + 248 gives its value of 2131362040.
   */
  public static final int contentRecyclerView = 2131362040;

  public static final int coordinator = 2131362041;

  public static final int coordinatorLayout = 2131362042;

  public static final int copyLink = 2131362043;

  public static final int cos = 2131362044;

  public static final int coverImage = 2131362045;

  public static final int createButton = 2131362046;

  public static final int crossImageView = 2131362047;

  public static final int custom = 2131362048;

  public static final int customPanel = 2131362049;

  public static final int cut = 2131362050;

  public static final int dark = 2131362051;

  public static final int dataRecyclerView = 2131362052;

  public static final int date_picker_actions = 2131362053;

  public static final int daylight = 2131362054;

  public static final int decelerate = 2131362055;

  public static final int decelerateAndComplete = 2131362056;

  public static final int decor_content_parent = 2131362057;

  public static final int default_activity_button = 2131362058;

  public static final int deleteIcon = 2131362059;

  public static final int deltaRelative = 2131362060;

  public static final int depth = 2131362061;

  public static final int description = 2131362062;

  public static final int descriptionText = 2131362063;

  public static final int descriptionTextView = 2131362064;

  public static final int design_bottom_sheet = 2131362065;

  public static final int design_menu_item_action_area = 2131362066;

  public static final int design_menu_item_action_area_stub = 2131362067;

  public static final int design_menu_item_text = 2131362068;

  public static final int design_navigation_view = 2131362069;

  public static final int detailCard = 2131362070;

  public static final int deviceDefault = 2131362071;

  public static final int dialog_button = 2131362072;

  public static final int dimensions = 2131362073;

  public static final int direct = 2131362074;

  public static final int disableHome = 2131362075;

  public static final int disablePostScroll = 2131362076;

  public static final int disableScroll = 2131362077;

  public static final int discoverRecyclerView = 2131362078;

  public static final int divider = 2131362079;

  public static final int divider2 = 2131362080;

  public static final int dividerRed = 2131362081;

  public static final int dividerTop = 2131362082;

  public static final int dng = 2131362083;

  public static final int dobEditText = 2131362084;

  public static final int dobPlaceHolder = 2131362085;

  public static final int doneBtn = 2131362086;

  public static final int doneButton = 2131362087;

  public static final int downloadImageView = 2131362088;

  public static final int downloadProgress = 2131362089;

  public static final int dragDown = 2131362090;

  public static final int dragEnd = 2131362091;

  public static final int dragLeft = 2131362092;

  public static final int dragRight = 2131362093;

  public static final int dragStart = 2131362094;

  public static final int dragUp = 2131362095;

  public static final int draw3x3 = 2131362096;

  public static final int draw4x4 = 2131362097;

  public static final int drawPhi = 2131362098;

  public static final int drawerLayout = 2131362099;

  public static final int dropdown_menu = 2131362100;

  public static final int durationText = 2131362101;

  public static final int durationText2 = 2131362102;

  public static final int easeIn = 2131362103;

  public static final int easeInOut = 2131362104;

  public static final int easeOut = 2131362105;

  public static final int editBannerIcon = 2131362106;

  public static final int editBioButton = 2131362107;

  public static final int editProfileButton = 2131362108;

  public static final int edit_query = 2131362109;

  public static final int emailEditText = 2131362110;

  public static final int emailPlaceHolder = 2131362111;

  public static final int emojiRecyclerView = 2131362112;

  public static final int emojiTextView = 2131362113;

  public static final int empty_view = 2131362114;

  public static final int end = 2131362115;

  public static final int end_padder = 2131362116;

  public static final int enterAlways = 2131362117;

  public static final int enterAlwaysCollapsed = 2131362118;

  public static final int eraseTextImageView = 2131362119;

  public static final int exclusiveMusicRecyclerView = 2131362120;

  public static final int exitUntilCollapsed = 2131362121;

  public static final int exo_ad_overlay = 2131362122;

  public static final int exo_artwork = 2131362123;

  public static final int exo_buffering = 2131362124;

  public static final int exo_content_frame = 2131362125;

  public static final int exo_controller = 2131362126;

  public static final int exo_controller_placeholder = 2131362127;

  public static final int exo_duration = 2131362128;

  public static final int exo_error_message = 2131362129;

  public static final int exo_ffwd = 2131362130;

  public static final int exo_next = 2131362131;

  public static final int exo_overlay = 2131362132;

  public static final int exo_pause = 2131362133;

  public static final int exo_play = 2131362134;

  public static final int exo_position = 2131362135;

  public static final int exo_prev = 2131362136;

  public static final int exo_progress = 2131362137;

  public static final int exo_repeat_toggle = 2131362138;

  public static final int exo_rew = 2131362139;

  public static final int exo_shuffle = 2131362140;

  public static final int exo_shutter = 2131362141;

  public static final int exo_subtitles = 2131362142;

  public static final int exo_track_selection_view = 2131362143;

  public static final int expand_activities_button = 2131362144;

  public static final int expanded_menu = 2131362145;

  public static final int exploreMusicRecyclerView = 2131362146;

  public static final int exposureCorrection = 2131362147;

  public static final int fab = 2131362148;

  public static final int fade = 2131362149;

  public static final int feedRecyclerView = 2131362150;

  public static final int feedback = 2131362151;

  public static final int femaleContainer = 2131362152;

  public static final int femaleImage = 2131362153;

  public static final int femaleRadioButton = 2131362154;

  public static final int file_iv = 2131362155;

  public static final int file_name_tv = 2131362156;

  public static final int file_size_tv = 2131362157;

  public static final int file_type_tv = 2131362158;

  public static final int fill = 2131362159;

  public static final int fill_horizontal = 2131362160;

  public static final int fill_vertical = 2131362161;

  public static final int filled = 2131362162;

  public static final int filterControl1 = 2131362163;

  public static final int filterControl2 = 2131362164;

  public static final int filterName = 2131362165;

  public static final int filterRecyclerView = 2131362166;

  public static final int filterText = 2131362167;

  public static final int filterTint = 2131362168;

  public static final int filtersImageView = 2131362169;

  public static final int filtersLayout = 2131362170;

  public static final int finishBtn = 2131362171;

  public static final int finishedRecordingLayout = 2131362172;

  public static final int fit = 2131362173;

  public static final int fitToContents = 2131362174;

  public static final int fixed = 2131362175;

  public static final int fixed_height = 2131362176;

  public static final int fixed_width = 2131362177;

  public static final int flashImageView = 2131362178;

  public static final int flex_end = 2131362179;

  public static final int flex_start = 2131362180;

  public static final int flip = 2131362181;

  public static final int flipCameraButton = 2131362182;

  public static final int flipCameraImageView = 2131362183;

  public static final int floating = 2131362184;

  public static final int flow = 2131362185;

  public static final int fluorescent = 2131362186;

  public static final int focusMarkerContainer = 2131362187;

  public static final int focusMarkerFill = 2131362188;

  public static final int focusStealer = 2131362189;

  public static final int folder_count = 2131362190;

  public static final int folder_title = 2131362191;

  public static final int followButton = 2131362192;

  public static final int followListRecyclerView = 2131362193;

  public static final int followedTick = 2131362194;

  public static final int followersContainer = 2131362195;

  public static final int followersCount = 2131362196;

  public static final int followingContainer = 2131362197;

  public static final int followingCount = 2131362198;

  public static final int followingTextView = 2131362199;

  public static final int forYouTextView = 2131362200;

  public static final int forever = 2131362201;

  public static final int fragment_container_view_tag = 2131362202;

  public static final int frameLayout = 2131362203;

  public static final int frameLayout2 = 2131362204;

  public static final int frameLayout3 = 2131362205;

  public static final int frmBorder = 2131362206;

  public static final int front = 2131362207;

  public static final int fullCommentBack = 2131362208;

  public static final int fullScreenRecyclerView = 2131362209;

  public static final int galleryButton = 2131362210;

  public static final int galleryImageView = 2131362211;

  public static final int galleryImageViewContainer = 2131362212;

  public static final int genderPlaceHolder = 2131362213;

  public static final int genderRadioGroup = 2131362214;

  public static final int ghost_view = 2131362215;

  public static final int ghost_view_holder = 2131362216;

  public static final int glSurface = 2131362217;

  public static final int gl_surface_view = 2131362218;

  public static final int glide_custom_view_target_tag = 2131362219;

  public static final int glide_tag = 2131362220;

  public static final int gone = 2131362221;

  public static final int graph = 2131362222;

  public static final int graph_wrap = 2131362223;

  public static final int groupTextView = 2131362224;

  public static final int group_divider = 2131362225;

  public static final int groups = 2131362226;

  public static final int guideline = 2131362227;

  public static final int h263 = 2131362228;

  public static final int h264 = 2131362229;

  public static final int handsFreeMode = 2131362230;

  public static final int hardware = 2131362231;

  public static final int hashTagText = 2131362232;

  public static final int hashtag = 2131362233;

  public static final int hashtagCount = 2131362234;

  public static final int hashtagName = 2131362235;

  public static final int hashtagPlaceholder = 2131362236;

  public static final int heAac = 2131362237;

  public static final int header_title = 2131362238;

  public static final int headphoneIcon = 2131362239;

  public static final int hideable = 2131362240;

  public static final int historyRecyclerView = 2131362241;

  public static final int home = 2131362242;

  public static final int homeAsUp = 2131362243;

  public static final int homeContainer = 2131362244;

  public static final int homeRecyclerView = 2131362245;

  public static final int honorRequest = 2131362246;

  public static final int horizontal = 2131362247;

  public static final int hyperlink = 2131362248;

  public static final int icon = 2131362249;

  public static final int icon_frame = 2131362250;

  public static final int icon_group = 2131362251;

  public static final int icon_only = 2131362252;

  public static final int icon_video_play = 2131362253;

  public static final int ifRoom = 2131362254;

  public static final int ignore = 2131362255;

  public static final int ignoreRequest = 2131362256;

  public static final int image = 2131362257;

  public static final int imageAudio = 2131362258;

  public static final int imageContainer = 2131362259;

  public static final int imageFrame = 2131362260;

  public static final int imageHashTag = 2131362261;

  public static final int imageHashTagRoot = 2131362262;

  public static final int imageMode = 2131362263;

  public static final int imageOverlay = 2131362264;

  public static final int imagePreview = 2131362265;

  public static final int imageSend = 2131362266;

  public static final int imageStop = 2131362267;

  public static final int imageText = 2131362268;

  /**
   * Opens a run of names with number suffixes: imageView, then imageView10, 11, 13 and 15 through
   * 19, then 2 through 9. There is no imageView1, imageView12 or imageView14. Because the order is
   * textual, imageView10 holds 2131362270 and imageView2 holds 2131362278, so a suffix gives no
   * way to compute the value.
   */
  public static final int imageView = 2131362269;

  public static final int imageView10 = 2131362270;

  public static final int imageView11 = 2131362271;

  public static final int imageView13 = 2131362272;

  public static final int imageView15 = 2131362273;

  public static final int imageView16 = 2131362274;

  public static final int imageView17 = 2131362275;

  public static final int imageView18 = 2131362276;

  public static final int imageView19 = 2131362277;

  public static final int imageView2 = 2131362278;

  public static final int imageView3 = 2131362279;

  public static final int imageView4 = 2131362280;

  public static final int imageView5 = 2131362281;

  public static final int imageView6 = 2131362282;

  public static final int imageView7 = 2131362283;

  public static final int imageView8 = 2131362284;

  public static final int imageView9 = 2131362285;

  public static final int imageViewAudio = 2131362286;

  public static final int imageViewLock = 2131362287;

  public static final int imageViewLockArrow = 2131362288;

  public static final int imageViewSend = 2131362289;

  /**
   * Position 498 counting from ALT, so 2131361792 + 498 = 2131362290, which matches the value
   * shown.
   */
  public static final int imageViewStop = 2131362290;

  public static final int imagesCategory = 2131362291;

  public static final int imagesRecyclerView = 2131362292;

  public static final int imgPhotoEditorClose = 2131362293;

  public static final int imgPhotoEditorImage = 2131362294;

  public static final int imgSticker = 2131362295;

  public static final int inAppPhoto = 2131362296;

  /**
   * inAppProgress (2131362297) and in_app_progress (2131362300) are separate fields with separate
   * values. Using one where the other is expected gives a different number, not an alias.
   */
  public static final int inAppProgress = 2131362297;

  public static final int inAppUploadingLayout = 2131362298;

  public static final int inProgressRecordingLayout = 2131362299;

  public static final int in_app_progress = 2131362300;

  public static final int incandescent = 2131362301;

  public static final int include = 2131362302;

  public static final int include2 = 2131362303;

  public static final int include3 = 2131362304;

  public static final int incoming = 2131362305;

  public static final int indicator = 2131362306;

  public static final int individualMusicCategoryRecyclerView = 2131362307;

  public static final int individualPodcastRecyclerView = 2131362308;

  public static final int info = 2131362309;

  public static final int infoButton = 2131362310;

  public static final int initialText = 2131362311;

  public static final int instagram = 2131362312;

  public static final int invisible = 2131362313;

  public static final int inviteButton = 2131362314;

  public static final int inviteFriends = 2131362315;

  public static final int inviteGlamourLayout = 2131362316;

  public static final int inviteNyota = 2131362317;

  public static final int inviteRecyclerView = 2131362318;

  public static final int inviteSharingOptions = 2131362319;

  public static final int inviteShimmer = 2131362320;

  public static final int italic = 2131362321;

  public static final int itemView = 2131362322;

  public static final int item_power_menu_icon = 2131362323;

  public static final int item_power_menu_layout = 2131362324;

  public static final int item_power_menu_title = 2131362325;

  public static final int item_touch_helper_previous_elevation = 2131362326;

  public static final int iv_photo = 2131362327;

  public static final int joinButton = 2131362328;

  public static final int jpeg = 2131362329;

  public static final int jumpToEnd = 2131362330;

  public static final int jumpToStart = 2131362331;

  public static final int khole_frame = 2131362332;

  public static final int labeled = 2131362333;

  public static final int languageName = 2131362334;

  public static final int languagesRecyclerView = 2131362335;

  public static final int largeLabel = 2131362336;

  public static final int layout = 2131362337;

  public static final int layoutLock = 2131362338;

  public static final int layout_surface_view = 2131362339;

  public static final int left = 2131362340;

  public static final int left_to_right = 2131362341;

  public static final int light = 2131362342;

  public static final int likeClickView = 2131362343;

  public static final int likeContainer = 2131362344;

  public static final int likeCount = 2131362345;

  public static final int likeIcon = 2131362346;

  public static final int likeImageView = 2131362347;

  public static final int likeTextView = 2131362348;

  public static final int likesContainer = 2131362349;

  public static final int likesCount = 2131362350;

  public static final int likesImage = 2131362351;

  public static final int likesLine = 2131362352;

  public static final int line = 2131362353;

  /**
   * The numbered names here are line1 and line3, with no line2 field. line (2131362353) comes
   * first as the shorter prefix.
   */
  public static final int line1 = 2131362354;

  public static final int line3 = 2131362355;

  public static final int linear = 2131362356;

  public static final int linearLayout = 2131362357;

  public static final int linearLayout2 = 2131362358;

  public static final int linearLayout3 = 2131362359;

  public static final int listMode = 2131362360;

  public static final int list_item = 2131362361;

  public static final int listenCount = 2131362362;

  public static final int literal = 2131362363;

  public static final int liveButton = 2131362364;

  public static final int liveRecyclerView = 2131362365;

  public static final int liveTopicsRecyclerView = 2131362366;

  public static final int loginButton = 2131362367;

  public static final int loginInfoLogo = 2131362368;

  public static final int loginLogo = 2131362369;

  public static final int logout = 2131362370;

  public static final int lottieCheckAnimation = 2131362371;

  public static final int lottieLikeCentre = 2131362372;

  public static final int lottie_layer_name = 2131362373;

  public static final int mainLayout = 2131362374;

  public static final int mainView = 2131362375;

  public static final int maleContainer = 2131362376;

  public static final int maleImage = 2131362377;

  public static final int maleRadioButton = 2131362378;

  public static final int masked = 2131362379;

  public static final int material_clock_display = 2131362380;

  public static final int material_clock_face = 2131362381;

  public static final int material_clock_hand = 2131362382;

  public static final int material_clock_period_am_button = 2131362383;

  public static final int material_clock_period_pm_button = 2131362384;

  public static final int material_clock_period_toggle = 2131362385;

  public static final int material_hour_text_input = 2131362386;

  public static final int material_hour_tv = 2131362387;

  public static final int material_label = 2131362388;

  public static final int material_minute_text_input = 2131362389;

  public static final int material_minute_tv = 2131362390;

  public static final int material_textinput_timepicker = 2131362391;

  public static final int material_timepicker_cancel_button = 2131362392;

  public static final int material_timepicker_container = 2131362393;

  public static final int material_timepicker_edit_text = 2131362394;

  public static final int material_timepicker_mode_button = 2131362395;

  public static final int material_timepicker_ok_button = 2131362396;

  public static final int material_timepicker_view = 2131362397;

  public static final int material_value_index = 2131362398;

  public static final int md_button_layout = 2131362399;

  public static final int md_button_negative = 2131362400;

  public static final int md_button_neutral = 2131362401;

  public static final int md_button_positive = 2131362402;

  public static final int md_checkbox_prompt = 2131362403;

  public static final int md_content_layout = 2131362404;

  public static final int md_control = 2131362405;

  public static final int md_grid_icon = 2131362406;

  public static final int md_grid_title = 2131362407;

  public static final int md_icon_title = 2131362408;

  public static final int md_input_layout = 2131362409;

  public static final int md_input_message = 2131362410;

  public static final int md_recyclerview_content = 2131362411;

  public static final int md_root = 2131362412;

  public static final int md_root_bottom_sheet = 2131362413;

  public static final int md_scrollview_content = 2131362414;

  public static final int md_scrollview_frame_content = 2131362415;

  public static final int md_text_message = 2131362416;

  public static final int md_text_title = 2131362417;

  public static final int md_title = 2131362418;

  public static final int md_title_layout = 2131362419;

  public static final int media = 2131362420;

  public static final int media_actions = 2131362421;

  public static final int mention = 2131362422;

  public static final int menuBecomeCreator = 2131362423;

  public static final int menuContentPolicy = 2131362424;

  public static final int menuReportCopyright = 2131362425;

  public static final int menuTermsAndConditions = 2131362426;

  public static final int menuWhatsappGroups = 2131362427;

  public static final int message = 2131362428;

  public static final int middle = 2131362429;

  public static final int mini = 2131362430;

  public static final int mobileNumber = 2131362431;

  public static final int mobileNumberEditText = 2131362432;

  public static final int mobileNumberPlaceHolder = 2131362433;

  public static final int modeLayout = 2131362434;

  public static final int mono = 2131362435;

  public static final int month_grid = 2131362436;

  public static final int month_navigation_bar = 2131362437;

  public static final int month_navigation_fragment_toggle = 2131362438;

  public static final int month_navigation_next = 2131362439;

  public static final int month_navigation_previous = 2131362440;

  public static final int month_title = 2131362441;

  public static final int motion_base = 2131362442;

  public static final int mtrl_calendar_day_selector_frame = 2131362443;

  public static final int mtrl_calendar_days_of_week = 2131362444;

  public static final int mtrl_calendar_frame = 2131362445;

  public static final int mtrl_calendar_main_pane = 2131362446;

  public static final int mtrl_calendar_months = 2131362447;

  public static final int mtrl_calendar_selection_frame = 2131362448;

  public static final int mtrl_calendar_text_input_frame = 2131362449;

  public static final int mtrl_calendar_year_selector_frame = 2131362450;

  public static final int mtrl_card_checked_layer_id = 2131362451;

  public static final int mtrl_child_content_container = 2131362452;

  public static final int mtrl_internal_children_alpha_tag = 2131362453;

  public static final int mtrl_motion_snapshot_view = 2131362454;

  public static final int mtrl_picker_fullscreen = 2131362455;

  public static final int mtrl_picker_header = 2131362456;

  public static final int mtrl_picker_header_selection_text = 2131362457;

  public static final int mtrl_picker_header_title_and_selection = 2131362458;

  public static final int mtrl_picker_header_toggle = 2131362459;

  public static final int mtrl_picker_text_input_date = 2131362460;

  public static final int mtrl_picker_text_input_range_end = 2131362461;

  public static final int mtrl_picker_text_input_range_start = 2131362462;

  public static final int mtrl_picker_title_text = 2131362463;

  public static final int multiply = 2131362464;

  public static final int musicCategoryRecyclerView = 2131362465;

  public static final int musicThumbnail = 2131362466;

  public static final int mySongs = 2131362467;

  public static final int mySongsDivider = 2131362468;

  public static final int mySoundsRecyclerView = 2131362469;

  public static final int name = 2131362470;

  public static final int nameEditText = 2131362471;

  public static final int namePlaceHolder = 2131362472;

  public static final int navigationContainer = 2131362473;

  public static final int navigationView = 2131362474;

  public static final int navigation_header_container = 2131362475;

  public static final int never = 2131362476;

  public static final int newDiscoverRecyclerView = 2131362477;

  public static final int newPostsBubble = 2131362478;

  public static final int newReleasesRecyclerView = 2131362479;

  public static final int newUserImage = 2131362480;

  public static final int nextButton = 2131362481;

  public static final int noChannelsFound = 2131362482;

  public static final int noCommentImage = 2131362483;

  public static final int noCommentText = 2131362484;

  public static final int noCommentsLayout = 2131362485;

  public static final int noFollowersFound = 2131362486;

  public static final int noFollowingFound = 2131362487;

  public static final int noLikesLayout = 2131362488;

  public static final int noLikesText = 2131362489;

  public static final int noNotificationsLayout = 2131362490;

  public static final int noPostCard = 2131362491;

  public static final int noPostsLayout = 2131362492;

  public static final int noPostsText = 2131362493;

  public static final int noResultsFound = 2131362494;

  public static final int noResultsLayout = 2131362495;

  public static final int noScroll = 2131362496;

  public static final int none = 2131362497;

  public static final int normal = 2131362498;

  public static final int normalMode = 2131362499;

  public static final int normalNextButton = 2131362500;

  public static final int notificationContainer = 2131362501;

  public static final int notificationRecyclerView = 2131362502;

  public static final int notification_background = 2131362503;

  public static final int notification_main_column = 2131362504;

  public static final int notification_main_column_container = 2131362505;

  public static final int notificationsButton = 2131362506;

  public static final int notificationsImageView = 2131362507;

  public static final int nowrap = 2131362508;

  public static final int numOfComments = 2131362509;

  public static final int number = 2131362510;

  public static final int numberPlaceholder = 2131362511;

  public static final int off = 2131362512;

  public static final int on = 2131362513;

  public static final int one = 2131362514;

  public static final int os_bgimage_notif_bgimage = 2131362515;

  public static final int os_bgimage_notif_bgimage_align_layout = 2131362516;

  public static final int os_bgimage_notif_bgimage_right_aligned = 2131362517;

  public static final int os_bgimage_notif_body = 2131362518;

  public static final int os_bgimage_notif_title = 2131362519;

  public static final int others = 2131362520;

  public static final int othersContainer = 2131362521;

  public static final int othersIcon = 2131362522;

  public static final int otpEditText = 2131362523;

  public static final int otpTimer = 2131362524;

  public static final int outgoing = 2131362525;

  public static final int outline = 2131362526;

  public static final int overlay = 2131362527;

  public static final int packed = 2131362528;

  public static final int parallax = 2131362529;

  public static final int parent = 2131362530;

  public static final int parentPanel = 2131362531;

  public static final int parentRelative = 2131362532;

  public static final int parent_matrix = 2131362533;

  public static final int password_toggle = 2131362534;

  public static final int path = 2131362535;

  public static final int pathRelative = 2131362536;

  public static final int pauseButton = 2131362537;

  public static final int pauseIcon = 2131362538;

  public static final int peekHeight = 2131362539;

  /**
   * Position 748 counting from ALT gives 2131361792 + 748 = 2131362540.
   */
  public static final int percent = 2131362540;

  public static final int permissionButton = 2131362541;

  public static final int photoEditorView = 2131362542;

  public static final int picture = 2131362543;

  public static final int pin = 2131362544;

  public static final int playButton = 2131362545;

  public static final int playIcon = 2131362546;

  public static final int playPauseIcon = 2131362547;

  public static final int playPauseIconInUploading = 2131362548;

  public static final int playerRoot = 2131362549;

  public static final int playerView = 2131362550;

  public static final int position = 2131362551;

  public static final int positionIcon = 2131362552;

  public static final int postButton = 2131362553;

  public static final int postContainer = 2131362554;

  public static final int postLayout = 2131362555;

  public static final int postReactionRecyclerView = 2131362556;

  public static final int postText = 2131362557;

  public static final int posts = 2131362558;

  public static final int postsCount = 2131362559;

  public static final int postsImage = 2131362560;

  public static final int postsLine = 2131362561;

  public static final int postsTextView = 2131362562;

  public static final int power_background = 2131362563;

  public static final int power_menu_card = 2131362564;

  public static final int power_menu_listView = 2131362565;

  public static final int preRecordingAnimContainer = 2131362566;

  public static final int preRecordingLayout = 2131362567;

  public static final int previewBtn = 2131362568;

  public static final int previewContainer = 2131362569;

  public static final int previewImage = 2131362570;

  public static final int previewRecyclerView = 2131362571;

  public static final int previewTime = 2131362572;

  public static final int previewTint = 2131362573;

  public static final int privacyPolicy = 2131362574;

  public static final int profileContainer = 2131362575;

  public static final int profileImageItem = 2131362576;

  public static final int profilePhoto = 2131362577;

  public static final int profilePhotoRoot = 2131362578;

  public static final int profilePicture = 2131362579;

  public static final int profileRecyclerView = 2131362580;

  public static final int profileSemiCircleLayout = 2131362581;

  public static final int profileShimmer = 2131362582;

  public static final int profileViewPager = 2131362583;

  public static final int progress = 2131362584;

  /**
   * progressBar (2131362585) and progress_bar (2131362590), five fields later, look alike but hold
   * values five apart. The uppercase 'B' sorts before '_', which places this one first.
   */
  public static final int progressBar = 2131362585;

  public static final int progressInFullScreen = 2131362586;

  public static final int progressLayout = 2131362587;

  public static final int progressRecordingStopAnim = 2131362588;

  public static final int progressText = 2131362589;

  public static final int progress_bar = 2131362590;

  public static final int progress_circular = 2131362591;

  public static final int progress_horizontal = 2131362592;

  public static final int radial = 2131362593;

  public static final int radio = 2131362594;

  public static final int ratio = 2131362595;

  public static final int receivedLikeCount = 2131362596;

  public static final int recordingAnimation = 2131362597;

  public static final int recordingButton = 2131362598;

  public static final int recordingDoneButton = 2131362599;

  public static final int recordingLayout = 2131362600;

  public static final int recordingProgressBar = 2131362601;

  public static final int recordingTime = 2131362602;

  public static final int rectangle = 2131362603;

  public static final int rectangles = 2131362604;

  /**
   * recycler_view (2131362605) and recyclerview (2131362606) sit next to each other but are
   * distinct values. '_' sorts below 'v', which puts the underscore form first.
   */
  public static final int recycler_view = 2131362605;

  public static final int recyclerview = 2131362606;

  public static final int redeemAmountPlaceholder = 2131362607;

  public static final int redoImageView = 2131362608;

  public static final int refreshLayout = 2131362609;

  public static final int reply = 2131362610;

  public static final int resendOtp = 2131362611;

  public static final int resendOtpContainer = 2131362612;

  public static final int restart = 2131362613;

  public static final int retryCardView = 2131362614;

  public static final int retry_in_app = 2131362615;

  public static final int reverse = 2131362616;

  public static final int reverseSawtooth = 2131362617;

  public static final int right = 2131362618;

  public static final int right_icon = 2131362619;

  public static final int right_side = 2131362620;

  public static final int right_to_left = 2131362621;

  public static final int root = 2131362622;

  public static final int rootDiscoverContainer = 2131362623;

  public static final int rootHomeContainer = 2131362624;

  public static final int rootLayout = 2131362625;

  public static final int rootProfileContainer = 2131362626;

  public static final int rotatingDisc = 2131362627;

  public static final int rounded = 2131362628;

  public static final int roundedImage = 2131362629;

  public static final int row = 2131362630;

  public static final int row_index_key = 2131362631;

  public static final int row_reverse = 2131362632;

  public static final int save = 2131362633;

  public static final int saveButton = 2131362634;

  public static final int save_non_transition_alpha = 2131362635;

  public static final int save_overlay_view = 2131362636;

  public static final int sawtooth = 2131362637;

  public static final int scale = 2131362638;

  public static final int screen = 2131362639;

  public static final int scribbleImageView = 2131362640;

  public static final int scroll = 2131362641;

  public static final int scrollIndicatorDown = 2131362642;

  public static final int scrollIndicatorUp = 2131362643;

  public static final int scrollView = 2131362644;

  public static final int scrollable = 2131362645;

  public static final int search = 2131362646;

  public static final int searchBar = 2131362647;

  public static final int searchButton = 2131362648;

  public static final int searchContainer = 2131362649;

  public static final int searchEditText = 2131362650;

  public static final int searchHashtagRecyclerView = 2131362651;

  public static final int searchListRecyclerView = 2131362652;

  public static final int searchListShimmer = 2131362653;

  public static final int searchQuery = 2131362654;

  public static final int searchViewPager = 2131362655;

  public static final int search_badge = 2131362656;

  public static final int search_bar = 2131362657;

  public static final int search_button = 2131362658;

  public static final int search_close_btn = 2131362659;

  public static final int search_edit_frame = 2131362660;

  public static final int search_go_btn = 2131362661;

  public static final int search_mag_icon = 2131362662;

  public static final int search_plate = 2131362663;

  public static final int search_src_text = 2131362664;

  public static final int search_voice_btn = 2131362665;

  /**
   * seekBar (2131362666) and seekbar (2131362669) differ only in letter case and hold different
   * numbers. seekBarContainer and seekBarLayout fall between them because 'B' sorts below 'b'.
   */
  public static final int seekBar = 2131362666;

  public static final int seekBarContainer = 2131362667;

  public static final int seekBarLayout = 2131362668;

  public static final int seekbar = 2131362669;

  public static final int seekbar_value = 2131362670;

  public static final int select_dialog_listview = 2131362671;

  public static final int selected = 2131362672;

  public static final int selectionGradient = 2131362673;

  public static final int selection_type = 2131362674;

  public static final int sendCommentButton = 2131362675;

  public static final int settings = 2131362676;

  public static final int shareContainer = 2131362677;

  public static final int shareCount = 2131362678;

  public static final int shareIcon = 2131362679;

  public static final int shimmerFrameLayout = 2131362680;

  public static final int shortcut = 2131362681;

  public static final int showCustom = 2131362682;

  public static final int showHome = 2131362683;

  public static final int showTitle = 2131362684;

  public static final int sin = 2131362685;

  public static final int skipCollapsed = 2131362686;

  public static final int slide = 2131362687;

  public static final int slide_over = 2131362688;

  public static final int smallLabel = 2131362689;

  public static final int snackbar_action = 2131362690;

  public static final int snackbar_text = 2131362691;

  public static final int snap = 2131362692;

  public static final int snapMargins = 2131362693;

  public static final int socialview_hashtag = 2131362694;

  public static final int socialview_hashtag_count = 2131362695;

  public static final int socialview_mention_avatar = 2131362696;

  public static final int socialview_mention_displayname = 2131362697;

  public static final int socialview_mention_loading = 2131362698;

  public static final int socialview_mention_username = 2131362699;

  public static final int software = 2131362700;

  public static final int songImage = 2131362701;

  public static final int songName = 2131362702;

  public static final int soundContainer = 2131362703;

  public static final int space_around = 2131362704;

  public static final int space_between = 2131362705;

  public static final int space_evenly = 2131362706;

  public static final int spacer = 2131362707;

  public static final int special_effects_controller_view_tag = 2131362708;

  public static final int speedImageView = 2131362709;

  public static final int speedIndicator1 = 2131362710;

  public static final int speedIndicator2 = 2131362711;

  public static final int speedIndicator3 = 2131362712;

  public static final int speedIndicator4 = 2131362713;

  public static final int speedSelectorIndicators = 2131362714;

  public static final int speedText = 2131362715;

  public static final int spherical_view = 2131362716;

  public static final int spinner = 2131362717;

  public static final int spline = 2131362718;

  public static final int split_action_bar = 2131362719;

  public static final int spread = 2131362720;

  public static final int spread_inside = 2131362721;

  public static final int square = 2131362722;

  public static final int src_atop = 2131362723;

  public static final int src_in = 2131362724;

  public static final int src_over = 2131362725;

  public static final int standard = 2131362726;

  public static final int start = 2131362727;

  public static final int startButton = 2131362728;

  public static final int startHorizontal = 2131362729;

  public static final int startRecordingButton = 2131362730;

  public static final int startVertical = 2131362731;

  public static final int staticLayout = 2131362732;

  public static final int staticPostLayout = 2131362733;

  public static final int status_bar_latest_event_content = 2131362734;

  public static final int stereo = 2131362735;

  public static final int stickersImageView = 2131362736;

  public static final int stickersRecyclerView = 2131362737;

  public static final int stop = 2131362738;

  public static final int stopButton = 2131362739;

  public static final int storyEditingInProgressLayout = 2131362740;

  public static final int storyEditingLayout = 2131362741;

  public static final int stretch = 2131362742;

  public static final int subComment = 2131362743;

  public static final int subCommentBackground = 2131362744;

  public static final int subCommentGroup = 2131362745;

  public static final int subCommentImage = 2131362746;

  public static final int subCommentUsername = 2131362747;

  public static final int submenuarrow = 2131362748;

  public static final int submitButton = 2131362749;

  public static final int submitProgress = 2131362750;

  public static final int submit_area = 2131362751;

  public static final int subscribeButton = 2131362752;

  public static final int surface = 2131362753;

  public static final int surface_view = 2131362754;

  public static final int surface_view_root = 2131362755;

  public static final int swipeToRefresh = 2131362756;

  public static final int swipeView = 2131362757;

  public static final int switchWidget = 2131362758;

  public static final int tabLayout = 2131362759;

  public static final int tabMode = 2131362760;

  public static final int tabView = 2131362761;

  public static final int tabs = 2131362762;

  public static final int tag_accessibility_actions = 2131362763;

  public static final int tag_accessibility_clickable_spans = 2131362764;

  public static final int tag_accessibility_heading = 2131362765;

  public static final int tag_accessibility_pane_title = 2131362766;

  public static final int tag_screen_reader_focusable = 2131362767;

  public static final int tag_transition_group = 2131362768;

  public static final int tag_unhandled_key_event_manager = 2131362769;

  public static final int tag_unhandled_key_listeners = 2131362770;

  public static final int tagsTextView = 2131362771;

  public static final int takePicture = 2131362772;

  public static final int tandc = 2131362773;

  public static final int tandcRecyclerView = 2131362774;

  public static final int tapAndRecordImage = 2131362775;

  public static final int taskCompleteButton = 2131362776;

  public static final int taskInCompleteBackground = 2131362777;

  public static final int taskInCompleteText = 2131362778;

  public static final int taskIncompleteButton = 2131362779;

  public static final int test_checkbox_android_button_tint = 2131362780;

  public static final int test_checkbox_app_button_tint = 2131362781;

  public static final int test_radiobutton_android_button_tint = 2131362782;

  public static final int test_radiobutton_app_button_tint = 2131362783;

  public static final int text = 2131362784;

  public static final int text2 = 2131362785;

  public static final int textCreateFeed = 2131362786;

  public static final int textEnd = 2131362787;

  public static final int textImageView = 2131362788;

  public static final int textLayout = 2131362789;

  /**
   * Position 998 counting from ALT gives 2131361792 + 998 = 2131362790.
   */
  public static final int textLength = 2131362790;

  public static final int textNarrator = 2131362791;

  public static final int textReleaseDate = 2131362792;

  public static final int textSpacerNoButtons = 2131362793;

  public static final int textSpacerNoTitle = 2131362794;

  public static final int textStart = 2131362795;

  public static final int textTitle = 2131362796;

  public static final int textTop = 2131362797;

  /**
   * Same textual ordering as the imageView run. textView is followed by textView10 through
   * textView14 (2131362799 to 2131362803), then textView2 through textView9 (2131362804 to
   * 2131362811). There is no textView1.
   */
  public static final int textView = 2131362798;

  public static final int textView10 = 2131362799;

  public static final int textView11 = 2131362800;

  public static final int textView12 = 2131362801;

  public static final int textView13 = 2131362802;

  public static final int textView14 = 2131362803;

  public static final int textView2 = 2131362804;

  public static final int textView3 = 2131362805;

  public static final int textView4 = 2131362806;

  public static final int textView5 = 2131362807;

  public static final int textView6 = 2131362808;

  public static final int textView7 = 2131362809;

  public static final int textView8 = 2131362810;

  public static final int textView9 = 2131362811;

  public static final int text_input_end_icon = 2131362812;

  public static final int text_input_start_icon = 2131362813;

  public static final int textinput_counter = 2131362814;

  public static final int textinput_error = 2131362815;

  public static final int textinput_helper_text = 2131362816;

  public static final int textinput_placeholder = 2131362817;

  public static final int textinput_prefix_text = 2131362818;

  public static final int textinput_suffix_text = 2131362819;

  public static final int texture = 2131362820;

  public static final int texture_view = 2131362821;

  public static final int thumb = 2131362822;

  public static final int time = 2131362823;

  public static final int timeDuration = 2131362824;

  /**
   * timeStamp (2131362825) and timestamp (2131362830) are two fields five positions apart. The
   * uppercase 'S' sorts before lowercase 's', so timerImageView, timerText,
   * timerTextInPreRecording and timerView come between them.
   */
  public static final int timeStamp = 2131362825;

  public static final int timerImageView = 2131362826;

  public static final int timerText = 2131362827;

  public static final int timerTextInPreRecording = 2131362828;

  public static final int timerView = 2131362829;

  public static final int timestamp = 2131362830;

  public static final int title = 2131362831;

  public static final int titleDividerNoCustom = 2131362832;

  public static final int titleMiddle = 2131362833;

  public static final int titleText = 2131362834;

  public static final int titleTop = 2131362835;

  public static final int title_template = 2131362836;

  public static final int toggle = 2131362837;

  public static final int toolbar = 2131362838;

  public static final int toolbarComments = 2131362839;

  public static final int toolbarLayout = 2131362840;

  public static final int toolbarPostReaction = 2131362841;

  public static final int top = 2131362842;

  public static final int topBalloon = 2131362843;

  public static final int topContainer = 2131362844;

  public static final int topContentRecyclerView = 2131362845;

  public static final int topPanel = 2131362846;

  public static final int topPosts = 2131362847;

  public static final int topPostsClickView = 2131362848;

  public static final int topPostsSeeMoreChevron = 2131362849;

  public static final int topTags = 2131362850;

  public static final int topTagsClickView = 2131362851;

  public static final int topTagsRecyclerView = 2131362852;

  public static final int topTagsSeeMoreChevron = 2131362853;

  public static final int topUserAndPostsShimmer = 2131362854;

  public static final int topUsers = 2131362855;

  public static final int topUsersClickView = 2131362856;

  public static final int topUsersRecyclerView = 2131362857;

  public static final int topUsersSeeMoreChevron = 2131362858;

  public static final int top_to_bottom = 2131362859;

  public static final int topicTextView = 2131362860;

  public static final int torch = 2131362861;

  public static final int totalAmount = 2131362862;

  public static final int totalAmountPlaceHolder = 2131362863;

  public static final int touch_outside = 2131362864;

  public static final int transitionToEnd = 2131362865;

  public static final int transitionToStart = 2131362866;

  public static final int transition_current_scene = 2131362867;

  public static final int transition_layout_save = 2131362868;

  public static final int transition_position = 2131362869;

  public static final int transition_scene_layoutid_cache = 2131362870;

  public static final int transition_transform = 2131362871;

  public static final int transparent_bg = 2131362872;

  public static final int trendingDivider = 2131362873;

  public static final int trendingSongs = 2131362874;

  public static final int triangle = 2131362875;

  public static final int tutorialText = 2131362876;

  public static final int tutorialView = 2131362877;

  public static final int tvPhotoEditorText = 2131362878;

  public static final int ugcFab = 2131362879;

  /**
   * unFollowButton (2131362880) and unfollowButton (2131362884) are distinct. Because 'F' sorts
   * before 'S', 'c' and 'd', unSubscribeButton, unchecked and undoImageView fall between them.
   */
  public static final int unFollowButton = 2131362880;

  public static final int unSubscribeButton = 2131362881;

  public static final int unchecked = 2131362882;

  public static final int undoImageView = 2131362883;

  public static final int unfollowButton = 2131362884;

  public static final int uniform = 2131362885;

  public static final int unlabeled = 2131362886;

  public static final int up = 2131362887;

  public static final int uploadImageIcon = 2131362888;

  public static final int upper = 2131362889;

  public static final int useLogo = 2131362890;

  public static final int userImage = 2131362891;

  public static final int userImage2 = 2131362892;

  public static final int userName = 2131362893;

  public static final int userProfilePicture = 2131362894;

  public static final int userTextView = 2131362895;

  public static final int username = 2131362896;

  public static final int usernameEditText = 2131362897;

  public static final int usernameErrorIcon = 2131362898;

  public static final int usernameErrorLayout = 2131362899;

  public static final int usernamePlaceHolder = 2131362900;

  public static final int verifiedUserLayout = 2131362901;

  public static final int verifyOtpButton = 2131362902;

  public static final int vertical = 2131362903;

  public static final int video = 2131362904;

  public static final int videoSaveToggle = 2131362905;

  public static final int videoTrimView = 2131362906;

  public static final int video_frames_layout = 2131362907;

  public static final int video_frames_recyclerView = 2131362908;

  public static final int video_icon = 2131362909;

  public static final int video_loader = 2131362910;

  public static final int video_shoot_tip = 2131362911;

  /**
   * view holds 2131362912, and view2 through view9 follow it at 2131362913 through 2131362920.
   * There is no view1, so the suffix is one more than the value's distance from view; for example,
   * view9 is 8 above it.
   */
  public static final int view = 2131362912;

  public static final int view2 = 2131362913;

  public static final int view3 = 2131362914;

  public static final int view4 = 2131362915;

  public static final int view5 = 2131362916;

  public static final int view6 = 2131362917;

  public static final int view7 = 2131362918;

  public static final int view8 = 2131362919;

  public static final int view9 = 2131362920;

  public static final int viewHashtags = 2131362921;

  public static final int viewPager = 2131362922;

  public static final int viewPagerContainer = 2131362923;

  public static final int view_offset_helper = 2131362924;

  public static final int view_tree_lifecycle_owner = 2131362925;

  public static final int view_tree_saved_state_registry_owner = 2131362926;

  public static final int view_tree_view_model_store_owner = 2131362927;

  public static final int views = 2131362928;

  public static final int visible = 2131362929;

  public static final int visible_removing_fragment_view_tag = 2131362930;

  public static final int whatsApp = 2131362931;

  public static final int whatsAppContainer = 2131362932;

  public static final int whatsAppGroupsButton = 2131362933;

  public static final int whatsAppIcon = 2131362934;

  public static final int whatsAppRecyclerView = 2131362935;

  public static final int whatsappImageView = 2131362936;

  public static final int when_playing = 2131362937;

  public static final int wide = 2131362938;

  public static final int withText = 2131362939;

  public static final int withdrawlButton = 2131362940;

  public static final int withinBounds = 2131362941;

  public static final int wrap = 2131362942;

  public static final int wrap_content = 2131362943;

  public static final int wrap_reverse = 2131362944;

  public static final int wrongOtpTextView = 2131362945;

  public static final int wrongOtpView = 2131362946;

  public static final int zero_corner_chip = 2131362947;

  /**
   * Highest value in the class, at position 1156 counting from ALT. The fields therefore cover
   * 2131362948 − 2131361792 + 1 = 1157 numbers, one per field, with none skipped or repeated.
   * Repeated values would make a switch over these fields fail to compile because of duplicate
   * case labels. The value is 16120699 below Integer.MAX_VALUE, so it stays a positive int.
   */
  public static final int zoom = 2131362948;
}
