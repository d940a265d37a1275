/*
 * Gives each named identifier in the app's id resource space a fixed int, so other code can refer
 * to a layout element or flag by name instead of by a raw number. Every value shares the high half
 * 0x7f0e and differs only in the low 16 bits, which Android reads as an entry index under the
 * package byte 0x7f and type byte 0x0e. Nothing is computed at run time and no field changes, so
 * there is no shared state and no call order to respect. Field order is alphabetical by name, not
 * by value, so neighbouring lines often hold unrelated numbers.
 */
package jp.co.weltalin.android.yjwidget_sbm;

/**
 * Final, and holding only static constant fields, so it cannot be subclassed and no instance
 * carries any state. The dollar sign is a legal Java identifier character, so the class name must
 * be written exactly as declared wherever it is imported or qualified.
 */
public final class R$id {
    /**
     * Worked reading of one value: top byte 0x7f, next byte 0x0e, low half 0x00de. In decimal that
     * is 127 × 16777216 + 14 × 65536 + 222 = 2131623936 + 222 = 2131624158. This is below
     * Integer.MAX_VALUE (2147483647), and since the top byte here is always 0x7f, every constant
     * in this class is a positive int that sorts and compares with plain int arithmetic.
     */
    public static final int ButtonCancel = 0x7f0e00de;
    /**
     * Listed after ButtonCancel, yet smaller (0x00dc against 0x00de). Fields are sorted by name in
     * ASCII order, capitals before lowercase, so position in the file tells nothing about numeric
     * order and gives no basis for range checks.
     */
    public static final int CommonButtonGetYID = 0x7f0e00dc;
    public static final int CommonButtonLogin = 0x7f0e00da;
    /**
     * Java names are case-sensitive, so CommonButtonLogout (0x00e1) and buttonLogout (0x0174) are
     * two different constants with different values. Swapping one for the other still compiles,
     * but it points at a different element. The same split holds for CommonButtonOtherLogin and
     * CommonButtonLogoutCancel against their lowercase counterparts.
     */
    public static final int CommonButtonLogout = 0x7f0e00e1;
    public static final int CommonButtonLogoutCancel = 0x7f0e00e3;
    public static final int CommonButtonOtherLogin = 0x7f0e00e2;
    public static final int CommonCheckBoxAutoLogin = 0x7f0e00d9;
    public static final int CommonEditTextPasswd = 0x7f0e00d8;
    public static final int CommonEditTextYID = 0x7f0e00d7;
    public static final int CommonLoginExtraMessage = 0x7f0e00db;
    public static final int CommonTextViewInfo = 0x7f0e00e0;
    public static final int CommonTextViewYID = 0x7f0e00df;
    public static final int TitleOnTitlebar = 0x7f0e00dd;
    /**
     * The three numbered dialog buttons happen to take consecutive values 0x00d3, 0x00d4 and
     * 0x00d5, but nothing in this class ties them together. Refer to each by its own name rather
     * than computing Button1 plus an offset, which would silently break if any value moved.
     */
    public static final int YVersionCheckDialogButton1 = 0x7f0e00d3;
    public static final int YVersionCheckDialogButton2 = 0x7f0e00d4;
    public static final int YVersionCheckDialogButton3 = 0x7f0e00d5;
    public static final int action0 = 0x7f0e0112;
    public static final int action_bar = 0x7f0e0083;
    /**
     * Entry index zero, so the full value is exactly 2131623936. A zero low half still makes a
     * nonzero int, so this constant cannot be mistaken for 0 or for the -1 that View.NO_ID uses.
     */
    public static final int action_bar_activity_content = 0x7f0e0000;
    public static final int action_bar_container = 0x7f0e0082;
    public static final int action_bar_root = 0x7f0e007e;
    public static final int action_bar_spinner = 0x7f0e0001;
    public static final int action_bar_subtitle = 0x7f0e0063;
    public static final int action_bar_title = 0x7f0e0062;
    public static final int action_context_bar = 0x7f0e0084;
    public static final int action_divider = 0x7f0e011b;
    public static final int action_menu_divider = 0x7f0e0002;
    public static final int action_menu_presenter = 0x7f0e0003;
    public static final int action_mode_bar = 0x7f0e0080;
    public static final int action_mode_bar_stub = 0x7f0e007f;
    public static final int action_mode_close_button = 0x7f0e0064;
    public static final int activity_chooser_view_content = 0x7f0e0065;
    /**
     * Like every field here, this is a constant variable in the Java sense: a static final int
     * with a literal initializer. Classes that read it have the value copied in when they are
     * compiled. Changing a number here without recompiling those readers leaves them holding the
     * old value.
     */
    public static final int adView = 0x7f0e00f4;
    public static final int add = 0x7f0e001b;
    public static final int adjust_height = 0x7f0e0037;
    public static final int adjust_width = 0x7f0e0038;
    public static final int alertTitle = 0x7f0e0071;
    public static final int always = 0x7f0e003c;
    public static final int android_pay = 0x7f0e0061;
    public static final int android_pay_dark = 0x7f0e0058;
    public static final int android_pay_light = 0x7f0e0059;
    public static final int android_pay_light_with_border = 0x7f0e005a;
    public static final int auto = 0x7f0e0033;
    public static final int back = 0x7f0e0115;
    public static final int beginning = 0x7f0e0035;
    public static final int black = 0x7f0e019b;
    public static final int blue = 0x7f0e019d;
    public static final int book_now = 0x7f0e0051;
    public static final int bottom = 0x7f0e0022;
    /**
     * Because these are compile-time constants, btn_cancel (0x00d0) and btn_ok (0x00cf) can be
     * case labels in a switch over a clicked element's id. Two case labels with equal values are a
     * compile error, so a switch that lists several of these constants also catches any accidental
     * duplicate among them.
     */
    public static final int btn_cancel = 0x7f0e00d0;
    public static final int btn_header = 0x7f0e00cb;
    public static final int btn_ok = 0x7f0e00cf;
    /**
     * The lowercase logout trio runs buttonLogout 0x0174, buttonOtherLogin 0x0175,
     * buttonLogoutCancel 0x0176. This is the same relative order as the capitalized Common set at
     * 0x00e1, 0x00e2 and 0x00e3, but the two sets are 0x93 apart and must not be used
     * interchangeably.
     */
    public static final int buttonLogout = 0x7f0e0174;
    public static final int buttonLogoutCancel = 0x7f0e0176;
    public static final int buttonOtherLogin = 0x7f0e0175;
    public static final int buttonPanel = 0x7f0e006c;
    /**
     * Three separate GPS-button names exist with three unrelated values: buttonSettingGps 0x014f,
     * ycommonwidget_buttonSettingGps 0x014d and yjwidget_settings_button_gps 0x0215. Choosing by
     * the visible word "Gps" alone can pick the wrong one, so match the full name used by the
     * layout in question.
     */
    public static final int buttonSettingGps = 0x7f0e014f;
    public static final int buttonSettingLicense = 0x7f0e016a;
    public static final int buyButton = 0x7f0e004e;
    public static final int buy_now = 0x7f0e0052;
    public static final int buy_with = 0x7f0e0053;
    public static final int buy_with_google = 0x7f0e0054;
    public static final int cancel_action = 0x7f0e0113;
    public static final int cast_notification_id = 0x7f0e0004;
    public static final int center = 0x7f0e0023;
    public static final int center_horizontal = 0x7f0e0024;
    public static final int center_vertical = 0x7f0e0025;
    /**
     * check_black (0x0198) and check_white (0x019a) interleave with
     * yjwidget_settings_font_color_black (0x0197) and yjwidget_settings_font_color_white (0x0199).
     * Each font-colour entry sits one below its matching check entry, but this is only how the
     * values fell, not a rule to compute with.
     */
    public static final int check_black = 0x7f0e0198;
    public static final int check_white = 0x7f0e019a;
    public static final int checkbox = 0x7f0e007a;
    public static final int chronometer = 0x7f0e011e;
    public static final int classic = 0x7f0e005b;
    public static final int clip_horizontal = 0x7f0e002e;
    public static final int clip_vertical = 0x7f0e002f;
    public static final int collapseActionView = 0x7f0e003d;
    public static final int colorAdapterImage = 0x7f0e0171;
    public static final int colorAdapterName = 0x7f0e0172;
    public static final int color_arrow = 0x7f0e01c3;
    public static final int color_icon = 0x7f0e01c2;
    public static final int color_picker_view = 0x7f0e0106;
    public static final int color_setting = 0x7f0e01c1;
    public static final int contentPanel = 0x7f0e0072;
    public static final int custom = 0x7f0e0078;
    public static final int customPanel = 0x7f0e0077;
    public static final int dark = 0x7f0e0044;
    public static final int date_picker = 0x7f0e00d1;
    /**
     * day_of_month_roller closes the date run that starts at year_roller 0x00c1. Unlike year and
     * month, it has no matching _text constant anywhere in this class, so code that builds names
     * by pattern must not assume a day_text exists.
     */
    public static final int day_of_month_roller = 0x7f0e00c5;
    public static final int decor_content_parent = 0x7f0e0081;
    public static final int default_activity_button = 0x7f0e0068;
    public static final int delete_input = 0x7f0e01d9;
    public static final int delete_search_history = 0x7f0e01ea;
    public static final int delete_search_history_area = 0x7f0e01e8;
    public static final int design_bottom_sheet = 0x7f0e00fe;
    public static final int design_menu_item_action_area = 0x7f0e0105;
    public static final int design_menu_item_action_area_stub = 0x7f0e0104;
    public static final int design_menu_item_text = 0x7f0e0103;
    public static final int design_navigation_view = 0x7f0e0102;
    /**
     * The footer and header names begin differently, dialog_ here and diaolg_ on the next field.
     * Each must be typed exactly as declared, since Java resolves fields by exact identifier.
     */
    public static final int dialog_footer_boder = 0x7f0e00ce;
    public static final int diaolg_header_boder = 0x7f0e00cc;
    public static final int disableHome = 0x7f0e000f;
    public static final int donate_with = 0x7f0e0055;
    public static final int donate_with_google = 0x7f0e0056;
    public static final int dont_share_button = 0x7f0e0200;
    public static final int dow_text = 0x7f0e00ee;
    public static final int edit_query = 0x7f0e0085;
    public static final int edit_topics_category_adapter = 0x7f0e0192;
    public static final int edit_topics_category_checkbox = 0x7f0e0194;
    public static final int edit_topics_category_textview = 0x7f0e0193;
    public static final int edt_text = 0x7f0e00d6;
    public static final int end = 0x7f0e0026;
    public static final int end_padder = 0x7f0e0123;
    public static final int enterAlways = 0x7f0e0016;
    public static final int enterAlwaysCollapsed = 0x7f0e0017;
    public static final int exitUntilCollapsed = 0x7f0e0018;
    public static final int expand_activities_button = 0x7f0e0066;
    public static final int expanded_menu = 0x7f0e0079;
    public static final int feed_setting = 0x7f0e01c7;
    public static final int fill = 0x7f0e0030;
    public static final int fill_horizontal = 0x7f0e0031;
    public static final int fill_vertical = 0x7f0e0027;
    public static final int fixed = 0x7f0e0046;
    public static final int form = 0x7f0e0178;
    public static final int frame_root = 0x7f0e00c6;
    public static final int geolocation_permissions_prompt = 0x7f0e01fc;
    public static final int google_wallet_classic = 0x7f0e005c;
    public static final int google_wallet_grayscale = 0x7f0e005d;
    public static final int google_wallet_monochrome = 0x7f0e005e;
    public static final int grayscale = 0x7f0e005f;
    public static final int green = 0x7f0e01a0;
    public static final int hex_val = 0x7f0e0108;
    public static final int holo_dark = 0x7f0e0048;
    public static final int holo_light = 0x7f0e0049;
    public static final int home = 0x7f0e0005;
    public static final int homeAsUp = 0x7f0e0010;
    /**
     * The time rollers run hour_roller 0x00e4, hour_text 0x00e5 and minute_roller 0x00e6, with no
     * minute_text in this class. As with the date rollers, the last roller has no paired text
     * constant.
     */
    public static final int hour_roller = 0x7f0e00e4;
    public static final int hour_text = 0x7f0e00e5;
    public static final int hybrid = 0x7f0e0039;
    public static final int icon = 0x7f0e006a;
    public static final int icon_only = 0x7f0e0041;
    public static final int ifRoom = 0x7f0e003e;
    public static final int image = 0x7f0e0067;
    public static final int imageSettingLicense = 0x7f0e016b;
    public static final int img_icon = 0x7f0e00c7;
    public static final int info = 0x7f0e0122;
    public static final int inner = 0x7f0e01fe;
    public static final int inner_header_back = 0x7f0e01a1;
    public static final int inner_header_background = 0x7f0e0114;
    public static final int inner_header_info = 0x7f0e01a3;
    public static final int invisible_webview = 0x7f0e0214;
    public static final int item = 0x7f0e01b4;
    public static final int item_cb = 0x7f0e01b5;
    public static final int item_image = 0x7f0e01b6;
    public static final int item_text = 0x7f0e01b7;
    public static final int item_touch_helper_previous_elevation = 0x7f0e0006;
    public static final int layout_frame = 0x7f0e00cd;
    public static final int left = 0x7f0e0028;
    public static final int light = 0x7f0e0045;
    /**
     * line1 (0x011c) and line3 (0x0120) have no line2 between them. text2 (0x011f) is an unrelated
     * name that happens to sit one value below line3.
     */
    public static final int line1 = 0x7f0e011c;
    public static final int line3 = 0x7f0e0120;
    public static final int listMode = 0x7f0e000c;
    public static final int list_item = 0x7f0e0069;
    public static final int logo_only = 0x7f0e0057;
    public static final int mainBtnVoiceInput = 0x7f0e0127;
    public static final int mainTextIcon = 0x7f0e0126;
    public static final int mainTextKeyword = 0x7f0e0125;
    public static final int main_search_area = 0x7f0e0124;
    public static final int main_text = 0x7f0e00ed;
    public static final int match_parent = 0x7f0e0050;
    public static final int max_indicator = 0x7f0e01ac;
    public static final int media_actions = 0x7f0e011a;
    public static final int message = 0x7f0e01ff;
    public static final int middle = 0x7f0e0036;
    public static final int mini = 0x7f0e0034;
    public static final int minute_roller = 0x7f0e00e6;
    public static final int module_background = 0x7f0e00c0;
    public static final int module_item_disable = 0x7f0e01b8;
    public static final int module_setting = 0x7f0e01c4;
    public static final int module_setting_preview_bg = 0x7f0e01ae;
    public static final int module_setting_subhead = 0x7f0e01aa;
    public static final int module_setting_subhead_text = 0x7f0e01ad;
    public static final int module_setting_subhead_title = 0x7f0e01ab;
    public static final int monochrome = 0x7f0e0060;
    public static final int month_roller = 0x7f0e00c3;
    public static final int month_text = 0x7f0e00c4;
    public static final int multiply = 0x7f0e001c;
    public static final int navigation_header_container = 0x7f0e0101;
    public static final int never = 0x7f0e003f;
    public static final int new_color_panel = 0x7f0e010a;
    public static final int news_arrow = 0x7f0e01c9;
    public static final int news_icon = 0x7f0e01c8;
    public static final int none = 0x7f0e0011;
    public static final int normal = 0x7f0e000d;
    public static final int notification_arrow = 0x7f0e01ca;
    public static final int notification_setting = 0x7f0e0128;
    public static final int old_color_panel = 0x7f0e0109;
    public static final int orange = 0x7f0e019f;
    public static final int parallax = 0x7f0e002c;
    public static final int parentPanel = 0x7f0e006e;
    public static final int pin = 0x7f0e002d;
    public static final int pink = 0x7f0e019e;
    /**
     * The eight place_autocomplete names fill 0x0129 through 0x0130 with no gaps, in this value
     * order: search_button, search_input, clear_button, separator, powered_by_google, progress,
     * prediction_primary_text, prediction_secondary_text. The alphabetical listing here shows them
     * in a different order.
     */
    public static final int place_autocomplete_clear_button = 0x7f0e012b;
    public static final int place_autocomplete_powered_by_google = 0x7f0e012d;
    public static final int place_autocomplete_prediction_primary_text = 0x7f0e012f;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f0e0130;
    public static final int place_autocomplete_progress = 0x7f0e012e;
    public static final int place_autocomplete_search_button = 0x7f0e0129;
    public static final int place_autocomplete_search_input = 0x7f0e012a;
    public static final int place_autocomplete_separator = 0x7f0e012c;
    public static final int preview_bg = 0x7f0e0131;
    public static final int preview_box = 0x7f0e01a4;
    public static final int preview_text = 0x7f0e0132;
    public static final int production = 0x7f0e004a;
    public static final int progress_circular = 0x7f0e0007;
    public static final int progress_horizontal = 0x7f0e0008;
    public static final int progress_indicator = 0x7f0e0204;
    public static final int radio = 0x7f0e007c;
    public static final int recognize_search_button = 0x7f0e00a2;
    public static final int right = 0x7f0e0029;
    public static final int sandbox = 0x7f0e004b;
    public static final int satellite = 0x7f0e003a;
    public static final int screen = 0x7f0e001d;
    public static final int scroll = 0x7f0e0019;
    public static final int scrollIndicatorDown = 0x7f0e0076;
    public static final int scrollIndicatorUp = 0x7f0e0073;
    public static final int scrollView = 0x7f0e0074;
    public static final int scrollable = 0x7f0e0047;
    /**
     * The search_ group is contiguous from search_bar 0x0086 through search_voice_btn 0x0090,
     * eleven values. edit_query sits just before it at 0x0085, and select_dialog_listview just
     * after at 0x0091.
     */
    public static final int search_badge = 0x7f0e0087;
    public static final int search_bar = 0x7f0e0086;
    public static final int search_button = 0x7f0e0088;
    public static final int search_close_btn = 0x7f0e008d;
    public static final int search_edit_frame = 0x7f0e0089;
    public static final int search_go_btn = 0x7f0e008f;
    public static final int search_mag_icon = 0x7f0e008a;
    public static final int search_plate = 0x7f0e008b;
    public static final int search_src_text = 0x7f0e008c;
    public static final int search_voice_btn = 0x7f0e0090;
    public static final int select_dialog_listview = 0x7f0e0091;
    public static final int selectionDetails = 0x7f0e004f;
    public static final int separatorLayout = 0x7f0e0195;
    public static final int service_arrow = 0x7f0e01c6;
    public static final int service_icon = 0x7f0e01c5;
    /**
     * The three search-history settings take consecutive values 0x015f, 0x0160 and 0x0161 for the
     * row, its _cb and its _state. The separate clear-history names under the ycommonwidget_
     * prefix follow at 0x0162 and 0x0163.
     */
    public static final int setting_tab_background = 0x7f0e01be;
    public static final int setting_use_search_history = 0x7f0e015f;
    public static final int setting_use_search_history_cb = 0x7f0e0160;
    public static final int setting_use_search_history_state = 0x7f0e0161;
    public static final int share_button = 0x7f0e0201;
    public static final int shortcut = 0x7f0e007b;
    public static final int showCustom = 0x7f0e0012;
    public static final int showHome = 0x7f0e0013;
    public static final int showTitle = 0x7f0e0014;
    public static final int slide = 0x7f0e0032;
    public static final int smarttool_root = 0x7f0e0216;
    public static final int snackbar_action = 0x7f0e0100;
    public static final int snackbar_text = 0x7f0e00ff;
    public static final int snap = 0x7f0e001a;
    public static final int spacer = 0x7f0e006d;
    public static final int split_action_bar = 0x7f0e0009;
    public static final int src_atop = 0x7f0e001e;
    public static final int src_in = 0x7f0e001f;
    public static final int src_over = 0x7f0e0020;
    public static final int standard = 0x7f0e0042;
    public static final int start = 0x7f0e002a;
    public static final int status_bar_latest_event_content = 0x7f0e0119;
    public static final int strict_sandbox = 0x7f0e004c;
    public static final int sub_text = 0x7f0e00ef;
    public static final int submenuarrow = 0x7f0e007d;
    public static final int submit_area = 0x7f0e008e;
    public static final int tabMode = 0x7f0e000e;
    public static final int tab_background = 0x7f0e0196;
    public static final int terrain = 0x7f0e003b;
    public static final int test = 0x7f0e004d;
    public static final int text = 0x7f0e0121;
    public static final int text2 = 0x7f0e011f;
    public static final int textSpacerNoButtons = 0x7f0e0075;
    public static final int textVersionCode = 0x7f0e0118;
    public static final int textViewYID = 0x7f0e0173;
    public static final int text_hex_wrapper = 0x7f0e0107;
    public static final int text_subtitle = 0x7f0e00ca;
    public static final int text_title = 0x7f0e00c9;
    public static final int text_title2 = 0x7f0e00c8;
    public static final int time = 0x7f0e011d;
    public static final int time_picker = 0x7f0e00d2;
    public static final int title = 0x7f0e006b;
    public static final int title_template = 0x7f0e0070;
    public static final int top = 0x7f0e002b;
    public static final int topPanel = 0x7f0e006f;
    public static final int touch_outside = 0x7f0e00fd;
    public static final int up = 0x7f0e000a;
    public static final int useLogo = 0x7f0e0015;
    public static final int view_offset_helper = 0x7f0e000b;
    /**
     * Five webview_ names occupy 0x0092 to 0x0096 in alphabetical and numeric order alike, from
     * webview_app_logout to webview_slogin. This is one of the few runs where file order and value
     * order agree.
     */
    public static final int webview_app_logout = 0x7f0e0092;
    public static final int webview_refresh_token = 0x7f0e0093;
    public static final int webview_show_login_view = 0x7f0e0094;
    public static final int webview_show_promotion_view = 0x7f0e0095;
    public static final int webview_slogin = 0x7f0e0096;
    public static final int white = 0x7f0e019c;
    public static final int wide = 0x7f0e0043;
    public static final int withText = 0x7f0e0040;
    public static final int wrap_content = 0x7f0e0021;
    /**
     * The ybrowser names mostly fill 0x00f5 to 0x00fc. ybrowserTitleCloseButton is an exception at
     * 0x0203, far from the rest, so a shared prefix does not imply a shared value range.
     */
    public static final int ybrowserClearButton = 0x7f0e00fb;
    public static final int ybrowserCloseButton = 0x7f0e00fc;
    public static final int ybrowserInfoTextView = 0x7f0e00f7;
    public static final int ybrowserOptionTitleLayout = 0x7f0e00f5;
    public static final int ybrowserProgressBar = 0x7f0e00f9;
    public static final int ybrowserTitleCloseButton = 0x7f0e0203;
    public static final int ybrowserTitleLayout = 0x7f0e00f8;
    public static final int ybrowserTitleTextView = 0x7f0e00fa;
    public static final int ybrowserWebView = 0x7f0e00f6;
    /**
     * Names with the ycommonwidget_ prefix are scattered across the whole space, for example logo
     * 0x0098, module_list 0x010c, this field 0x01ee and title_layout 0x0202. A range test such as
     * "between the first and last ycommonwidget value" would also match many unrelated ids.
     */
    public static final int ycommonwidget_EditTextGeo = 0x7f0e01ee;
    public static final int ycommonwidget_ImageViewConstellationsItem = 0x7f0e01d2;
    public static final int ycommonwidget_ListViewGeo = 0x7f0e01ef;
    public static final int ycommonwidget_ProgressBarMore = 0x7f0e01f2;
    public static final int ycommonwidget_RelativeLayoutItemFooter = 0x7f0e01f1;
    public static final int ycommonwidget_TextViewConstellationsItem = 0x7f0e01d3;
    public static final int ycommonwidget_TextViewFooter = 0x7f0e01f3;
    public static final int ycommonwidget_TextViewTitle = 0x7f0e01f0;
    public static final int ycommonwidget_TextViewTitlebar = 0x7f0e01d5;
    public static final int ycommonwidget_adView = 0x7f0e01cd;
    public static final int ycommonwidget_baseKeypadLayout = 0x7f0e01cf;
    public static final int ycommonwidget_baseLayout = 0x7f0e01ce;
    public static final int ycommonwidget_baseSoftLeftButton = 0x7f0e01d0;
    public static final int ycommonwidget_baseSoftRightButton = 0x7f0e01d1;
    public static final int ycommonwidget_buttonGuidelines = 0x7f0e016c;
    public static final int ycommonwidget_buttonHelp = 0x7f0e016e;
    public static final int ycommonwidget_buttonPrivacyPolicy = 0x7f0e0168;
    public static final int ycommonwidget_buttonSettingClearSearchHistory = 0x7f0e0162;
    public static final int ycommonwidget_buttonSettingConstellations = 0x7f0e0151;
    public static final int ycommonwidget_buttonSettingGeo = 0x7f0e014c;
    public static final int ycommonwidget_buttonSettingGps = 0x7f0e014d;
    public static final int ycommonwidget_buttonTerms = 0x7f0e0166;
    public static final int ycommonwidget_checkSettingSearchAssist = 0x7f0e015d;
    public static final int ycommonwidget_imageGuidelines = 0x7f0e016d;
    public static final int ycommonwidget_imageHelp = 0x7f0e016f;
    public static final int ycommonwidget_imagePrivacyPolicy = 0x7f0e0169;
    public static final int ycommonwidget_imageTerms = 0x7f0e0167;
    public static final int ycommonwidget_layoutSettingSearchAssist = 0x7f0e015b;
    public static final int ycommonwidget_layoutTitlebar = 0x7f0e01d4;
    public static final int ycommonwidget_logo = 0x7f0e0098;
    public static final int ycommonwidget_module_list = 0x7f0e010c;
    public static final int ycommonwidget_search_add_to_searchbox = 0x7f0e01ec;
    public static final int ycommonwidget_search_appli_logo = 0x7f0e01d7;
    public static final int ycommonwidget_search_box = 0x7f0e009f;
    public static final int ycommonwidget_search_frame = 0x7f0e01d6;
    public static final int ycommonwidget_search_query = 0x7f0e01d8;
    public static final int ycommonwidget_search_query_list = 0x7f0e01e9;
    public static final int ycommonwidget_search_query_list_text = 0x7f0e01eb;
    public static final int ycommonwidget_search_search_button = 0x7f0e01da;
    /**
     * The twelve search tab names fill 0x01dc to 0x01e7 without gaps, in this value order: web,
     * image, realtime, video, map, local, dic, chiebukuro, news, shopping, auction, recipe. The
     * parent search_search_tab is just before at 0x01db.
     */
    public static final int ycommonwidget_search_search_tab = 0x7f0e01db;
    public static final int ycommonwidget_search_search_tab_auction = 0x7f0e01e6;
    public static final int ycommonwidget_search_search_tab_chiebukuro = 0x7f0e01e3;
    public static final int ycommonwidget_search_search_tab_dic = 0x7f0e01e2;
    public static final int ycommonwidget_search_search_tab_image = 0x7f0e01dd;
    public static final int ycommonwidget_search_search_tab_local = 0x7f0e01e1;
    public static final int ycommonwidget_search_search_tab_map = 0x7f0e01e0;
    public static final int ycommonwidget_search_search_tab_news = 0x7f0e01e4;
    public static final int ycommonwidget_search_search_tab_realtime = 0x7f0e01de;
    public static final int ycommonwidget_search_search_tab_recipe = 0x7f0e01e7;
    public static final int ycommonwidget_search_search_tab_shopping = 0x7f0e01e5;
    public static final int ycommonwidget_search_search_tab_video = 0x7f0e01df;
    public static final int ycommonwidget_search_search_tab_web = 0x7f0e01dc;
    public static final int ycommonwidget_setting = 0x7f0e009d;
    public static final int ycommonwidget_setting_area = 0x7f0e00e7;
    public static final int ycommonwidget_setting_notification_widget = 0x7f0e0116;
    public static final int ycommonwidget_setting_notification_widget_check = 0x7f0e0117;
    public static final int ycommonwidget_textSettingClearSearchHistory = 0x7f0e0163;
    public static final int ycommonwidget_textSettingConstellations = 0x7f0e0153;
    public static final int ycommonwidget_textSettingFortune = 0x7f0e0152;
    public static final int ycommonwidget_textSettingGeo = 0x7f0e0150;
    public static final int ycommonwidget_textSettingLocation = 0x7f0e014e;
    public static final int ycommonwidget_textSettingSearchAssist = 0x7f0e015c;
    public static final int ycommonwidget_textSettingSearchAssistEnabled = 0x7f0e015e;
    public static final int ycommonwidget_textVersion = 0x7f0e01ed;
    public static final int ycommonwidget_title_layout = 0x7f0e0202;
    public static final int ycommonwidget_weather_max = 0x7f0e00b7;
    public static final int ycommonwidget_weather_min = 0x7f0e00b8;
    public static final int ycommonwidget_weather_precip = 0x7f0e00f3;
    public static final int year_roller = 0x7f0e00c1;
    public static final int year_text = 0x7f0e00c2;
    /**
     * The yjvov names form two runs. The guide set is yjvov_guide 0x010d through yjvov_guide_close
     * 0x0111, and the main set is yjvov_recog 0x0133 through yjvov_progressbar 0x013e.
     * yjvov_guide_button, at 0x013a, belongs to the second run, not the first.
     */
    public static final int yjvov_animation = 0x7f0e0136;
    public static final int yjvov_cancel_button = 0x7f0e0139;
    public static final int yjvov_frame = 0x7f0e0134;
    public static final int yjvov_guide = 0x7f0e010d;
    public static final int yjvov_guide_button = 0x7f0e013a;
    public static final int yjvov_guide_close = 0x7f0e0111;
    public static final int yjvov_guide_frame = 0x7f0e010e;
    public static final int yjvov_guide_page = 0x7f0e0110;
    public static final int yjvov_guide_swipe = 0x7f0e010f;
    public static final int yjvov_message = 0x7f0e013c;
    public static final int yjvov_mic_button = 0x7f0e0135;
    public static final int yjvov_mic_image = 0x7f0e0137;
    public static final int yjvov_mic_text = 0x7f0e0138;
    public static final int yjvov_progressbar = 0x7f0e013e;
    public static final int yjvov_prompt = 0x7f0e013b;
    public static final int yjvov_recog = 0x7f0e0133;
    public static final int yjvov_transcribe = 0x7f0e013d;
    /**
     * yjwidget_ is a complete identifier in its own right, with value 0x00b6, and is distinct from
     * every longer name that starts with the same characters.
     */
    public static final int yjwidget_ = 0x7f0e00b6;
    public static final int yjwidget_SettingLoginRelativeCheck = 0x7f0e0147;
    public static final int yjwidget_SettingOtherRelativeCheck = 0x7f0e014a;
    public static final int yjwidget_background = 0x7f0e00e8;
    public static final int yjwidget_badge = 0x7f0e00b9;
    public static final int yjwidget_badge_login = 0x7f0e009e;
    public static final int yjwidget_browser_back = 0x7f0e01f8;
    public static final int yjwidget_browser_browser_view = 0x7f0e01f4;
    public static final int yjwidget_browser_costom_view = 0x7f0e01fd;
    public static final int yjwidget_browser_guide = 0x7f0e01f6;
    public static final int yjwidget_browser_guide_container = 0x7f0e01f7;
    public static final int yjwidget_browser_next = 0x7f0e01f9;
    public static final int yjwidget_browser_reload = 0x7f0e01fa;
    public static final int yjwidget_browser_share = 0x7f0e01fb;
    public static final int yjwidget_browser_title = 0x7f0e01f5;
    public static final int yjwidget_buttonSettingClear = 0x7f0e0164;
    /**
     * The login-setting names run consecutively from yjwidget_buttonSettingLogin 0x013f through
     * yjwidget_textSettingLoginFail 0x0145, seven values in all. The related login_relative row
     * and separator follow at 0x0146 and 0x0148, with yjwidget_SettingLoginRelativeCheck between
     * them at 0x0147.
     */
    public static final int yjwidget_buttonSettingLogin = 0x7f0e013f;
    public static final int yjwidget_current_saving_energy_mode = 0x7f0e0159;
    public static final int yjwidget_dialog_attention = 0x7f0e01ba;
    public static final int yjwidget_dialog_checkbox_confirm = 0x7f0e01bd;
    public static final int yjwidget_dialog_link = 0x7f0e01bc;
    public static final int yjwidget_edit_topics_category = 0x7f0e0154;
    public static final int yjwidget_edit_topics_category_state = 0x7f0e0155;
    public static final int yjwidget_first_columns = 0x7f0e00bf;
    public static final int yjwidget_fourth_columns = 0x7f0e00a8;
    public static final int yjwidget_imageSettingLogin = 0x7f0e0143;
    public static final int yjwidget_inner_layout = 0x7f0e0097;
    /**
     * The launcher names fill 0x0205 to 0x020e: content, icon_layout, icon_progress, icon, name,
     * fail_text, descriont, divider, subhead, parent_button. The location-service names continue
     * straight on from 0x020f.
     */
    public static final int yjwidget_launcher_content = 0x7f0e0205;
    public static final int yjwidget_launcher_descriont = 0x7f0e020b;
    public static final int yjwidget_launcher_divider = 0x7f0e020c;
    public static final int yjwidget_launcher_fail_text = 0x7f0e020a;
    public static final int yjwidget_launcher_icon = 0x7f0e0208;
    public static final int yjwidget_launcher_icon_layout = 0x7f0e0206;
    public static final int yjwidget_launcher_icon_progress = 0x7f0e0207;
    public static final int yjwidget_launcher_name = 0x7f0e0209;
    public static final int yjwidget_launcher_parent_button = 0x7f0e020e;
    public static final int yjwidget_launcher_subhead = 0x7f0e020d;
    public static final int yjwidget_layout_separator1 = 0x7f0e010b;
    public static final int yjwidget_left_module = 0x7f0e0179;
    /**
     * Listed here as loco, map, transit, but valued map 0x0211, transit 0x0212 and loco 0x0213.
     * The checkbox (0x020f) and result_msg (0x0210) precede them, so this group spans 0x020f to
     * 0x0213.
     */
    public static final int yjwidget_location_service_custom_button_loco = 0x7f0e0213;
    public static final int yjwidget_location_service_custom_button_map = 0x7f0e0211;
    public static final int yjwidget_location_service_custom_button_transit = 0x7f0e0212;
    public static final int yjwidget_location_service_custom_checkbox = 0x7f0e020f;
    public static final int yjwidget_location_service_custom_result_msg = 0x7f0e0210;
    public static final int yjwidget_login_relative_row = 0x7f0e0146;
    public static final int yjwidget_login_relative_separator = 0x7f0e0148;
    public static final int yjwidget_logo_background = 0x7f0e00bb;
    public static final int yjwidget_module_btn_ProgressBar = 0x7f0e00b5;
    public static final int yjwidget_module_date = 0x7f0e00f0;
    public static final int yjwidget_module_dow = 0x7f0e00f1;
    public static final int yjwidget_module_feed_button = 0x7f0e00ac;
    public static final int yjwidget_module_feed_button_text = 0x7f0e00ea;
    public static final int yjwidget_module_image = 0x7f0e00aa;
    public static final int yjwidget_module_inner_layout = 0x7f0e00b3;
    public static final int yjwidget_module_layout = 0x7f0e00a9;
    public static final int yjwidget_module_name = 0x7f0e00ab;
    public static final int yjwidget_module_precip = 0x7f0e018a;
    public static final int yjwidget_module_progressbar = 0x7f0e00ba;
    public static final int yjwidget_module_score_text = 0x7f0e00b4;
    public static final int yjwidget_module_setting = 0x7f0e009c;
    public static final int yjwidget_module_setting_background = 0x7f0e00bc;
    public static final int yjwidget_module_temp = 0x7f0e0189;
    public static final int yjwidget_module_time = 0x7f0e00f2;
    /**
     * Each topic slot takes three consecutive values: topics, text, camera. For example, slot 1 is
     * 0x017d, 0x017e, 0x017f and slot 4 is 0x0186, 0x0187, 0x0188. The unnumbered topics_text and
     * topics_camera sit just before slot 1, at 0x017b and 0x017c.
     */
    public static final int yjwidget_module_topics1 = 0x7f0e017d;
    public static final int yjwidget_module_topics2 = 0x7f0e0180;
    public static final int yjwidget_module_topics3 = 0x7f0e0183;
    public static final int yjwidget_module_topics4 = 0x7f0e0186;
    public static final int yjwidget_module_topics_camera = 0x7f0e017c;
    public static final int yjwidget_module_topics_camera1 = 0x7f0e017f;
    public static final int yjwidget_module_topics_camera2 = 0x7f0e0182;
    public static final int yjwidget_module_topics_camera3 = 0x7f0e0185;
    public static final int yjwidget_module_topics_camera4 = 0x7f0e0188;
    public static final int yjwidget_module_topics_icon = 0x7f0e00eb;
    public static final int yjwidget_module_topics_text = 0x7f0e017b;
    public static final int yjwidget_module_topics_text1 = 0x7f0e017e;
    public static final int yjwidget_module_topics_text2 = 0x7f0e0181;
    public static final int yjwidget_module_topics_text3 = 0x7f0e0184;
    public static final int yjwidget_module_topics_text4 = 0x7f0e0187;
    public static final int yjwidget_module_type = 0x7f0e00ec;
    public static final int yjwidget_other_browser_relative_info1 = 0x7f0e01b9;
    public static final int yjwidget_other_browser_relative_info4 = 0x7f0e01bb;
    public static final int yjwidget_other_relative_row = 0x7f0e0149;
    public static final int yjwidget_other_relative_separator = 0x7f0e014b;
    public static final int yjwidget_progressSettingLogin = 0x7f0e0144;
    public static final int yjwidget_right_module = 0x7f0e017a;
    public static final int yjwidget_saving_energy_mode = 0x7f0e0157;
    public static final int yjwidget_saving_energy_mode_check = 0x7f0e0158;
    public static final int yjwidget_saving_energy_row = 0x7f0e0156;
    public static final int yjwidget_saving_energy_separator = 0x7f0e015a;
    public static final int yjwidget_search_layout = 0x7f0e00be;
    /**
     * The three ranking slots alternate item and text: item1 0x00ad, text1 0x00ae, item2 0x00af,
     * text2 0x00b0, item3 0x00b1, text3 0x00b2. Each item's text is one above it here, but code
     * should still name each constant directly.
     */
    public static final int yjwidget_search_ranking_item1 = 0x7f0e00ad;
    public static final int yjwidget_search_ranking_item1_text = 0x7f0e00ae;
    public static final int yjwidget_search_ranking_item2 = 0x7f0e00af;
    public static final int yjwidget_search_ranking_item2_text = 0x7f0e00b0;
    public static final int yjwidget_search_ranking_item3 = 0x7f0e00b1;
    public static final int yjwidget_search_ranking_item3_text = 0x7f0e00b2;
    public static final int yjwidget_searchranking = 0x7f0e00a4;
    public static final int yjwidget_second_columns = 0x7f0e00a3;
    public static final int yjwidget_selected_modules = 0x7f0e01b0;
    public static final int yjwidget_selected_modules_bg = 0x7f0e01af;
    public static final int yjwidget_setting_feed = 0x7f0e00a0;
    public static final int yjwidget_setting_feed_button = 0x7f0e00a1;
    public static final int yjwidget_setting_geo_separator = 0x7f0e0170;
    /**
     * The numbered setting items are not contiguous: item1 0x0099, item2 0x009a, item3 0x009b,
     * item4 0x00a7, item5 0x00e9. This shows why a number in a name gives no way to compute the
     * value of the next one.
     */
    public static final int yjwidget_setting_item1 = 0x7f0e0099;
    public static final int yjwidget_setting_item2 = 0x7f0e009a;
    public static final int yjwidget_setting_item3 = 0x7f0e009b;
    public static final int yjwidget_setting_item4 = 0x7f0e00a7;
    public static final int yjwidget_setting_item5 = 0x7f0e00e9;
    public static final int yjwidget_setting_item_layout = 0x7f0e00a6;
    public static final int yjwidget_setting_module_list = 0x7f0e01b1;
    public static final int yjwidget_setting_view_guide_button = 0x7f0e01cc;
    public static final int yjwidget_setting_view_guide_webview = 0x7f0e01cb;
    public static final int yjwidget_settings_button_gps = 0x7f0e0215;
    public static final int yjwidget_settings_font_color_black = 0x7f0e0197;
    public static final int yjwidget_settings_font_color_white = 0x7f0e0199;
    public static final int yjwidget_settings_guide_button = 0x7f0e01a2;
    public static final int yjwidget_settings_module_background = 0x7f0e01a6;
    public static final int yjwidget_settings_module_focus = 0x7f0e01a8;
    public static final int yjwidget_settings_module_image = 0x7f0e01a7;
    public static final int yjwidget_settings_module_info_button = 0x7f0e01b3;
    public static final int yjwidget_settings_module_info_root = 0x7f0e01b2;
    public static final int yjwidget_settings_module_name = 0x7f0e01a9;
    public static final int yjwidget_settings_module_root = 0x7f0e01a5;
    public static final int yjwidget_settings_tab_text = 0x7f0e01bf;
    public static final int yjwidget_settings_view_root = 0x7f0e01c0;
    /**
     * The suggest names fill 0x0217 to 0x021e. The two containers come first, then the vassist
     * buttons at 0x0219 and 0x021a, the webview at 0x021b, the title at 0x021c, and the cancel and
     * ok buttons at 0x021d and 0x021e. The value 0x021e is 2131624478 in decimal.
     */
    public static final int yjwidget_suggest_btn_cancel = 0x7f0e021d;
    public static final int yjwidget_suggest_btn_container = 0x7f0e0218;
    public static final int yjwidget_suggest_btn_ok = 0x7f0e021e;
    public static final int yjwidget_suggest_title = 0x7f0e021c;
    public static final int yjwidget_suggest_title_container = 0x7f0e0217;
    public static final int yjwidget_suggest_vassist_cancel_button = 0x7f0e0219;
    public static final int yjwidget_suggest_vassist_ok_button = 0x7f0e021a;
    public static final int yjwidget_textSettingClear = 0x7f0e0165;
    public static final int yjwidget_textSettingLogin = 0x7f0e0141;
    public static final int yjwidget_textSettingLoginAccount = 0x7f0e0142;
    public static final int yjwidget_textSettingLoginFail = 0x7f0e0145;
    public static final int yjwidget_textSettingLoginLayout = 0x7f0e0140;
    public static final int yjwidget_third_columns = 0x7f0e00a5;
    public static final int yjwidget_topics_edit_button_cancel = 0x7f0e0190;
    public static final int yjwidget_topics_edit_button_ok = 0x7f0e0191;
    public static final int yjwidget_topics_edit_footer = 0x7f0e018f;
    public static final int yjwidget_topics_edit_list = 0x7f0e018e;
    public static final int yjwidget_vertical_line = 0x7f0e00bd;
    public static final int yjwidget_weather_nosetting_button = 0x7f0e018c;
    public static final int yjwidget_weather_precip = 0x7f0e018b;
    public static final int yjwidget_weather_reload = 0x7f0e018d;
    public static final int yjwidget_webview_suggest = 0x7f0e021b;
    /**
     * ytop_logo closes the alphabetical list, yet its value 0x0177 lies mid-range, just after
     * buttonLogoutCancel at 0x0176. This again shows that file position follows the name, not the
     * number.
     */
    public static final int ytop_logo = 0x7f0e0177;
}
