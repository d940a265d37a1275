/*
 * Holds the integer resource identifiers for the app's color resources, one public static final
 * constant per name, with no methods or mutable state and so no call order to keep. Each value
 * follows the Android resource ID layout: the top byte 0x7f marks the app's own package, the next
 * byte 0x0d is the type shared by every constant here, and the low 16 bits are the entry index.
 * Code hands these numbers to the resource system to obtain the actual color or color state list.
 * The numbers are handles, not ARGB color values.
 */
package jp.co.weltalin.android.yjwidget_sbm;

/**
 * Only static constants are declared, so the class is used purely by reading fields such as
 * R$color.white.
 */
public final class R$color {
    /**
     * Entry 0x0000 is the first color. Because package and type bytes are identical in every
     * field, only the low four hex digits tell entries apart. These are compile-time constants, so
     * Java copies each number into every class that reads it, and a changed value reaches only
     * callers recompiled against it.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0d0000;
    public static final int abc_search_url_text_normal = 0x7f0d0001;
    public static final int abc_search_url_text_pressed = 0x7f0d0002;
    public static final int abc_search_url_text_selected = 0x7f0d0003;
    public static final int accent_material_dark = 0x7f0d0004;
    public static final int accent_material_light = 0x7f0d0005;
    /**
     * Worked example: 0x7f0d0006 splits into package 0x7f, type 0x0d and entry 6, making this the
     * seventh color entry, since entries count from zero.
     */
    public static final int amairo = 0x7f0d0006;
    public static final int b333333 = 0x7f0d0007;
    public static final int b6 = 0x7f0d0008;
    public static final int background_default = 0x7f0d0009;
    public static final int background_floating_material_dark = 0x7f0d000a;
    public static final int background_floating_material_light = 0x7f0d000b;
    public static final int background_material_dark = 0x7f0d000c;
    public static final int background_material_light = 0x7f0d000d;
    public static final int badge_background = 0x7f0d000e;
    public static final int badge_charge = 0x7f0d000f;
    public static final int badge_fixed = 0x7f0d0010;
    public static final int batman_text_topics_shadow = 0x7f0d0011;
    /**
     * The value is an identifier, not a pixel color. Passing 0x7f0d0012 straight to an API that
     * expects a color int would paint with the ID's bits instead of the resource's color, so it
     * must be resolved through the resources first.
     */
    public static final int black = 0x7f0d0012;
    public static final int blue = 0x7f0d0013;
    public static final int bright_foreground_disabled_material_dark = 0x7f0d0014;
    public static final int bright_foreground_disabled_material_light = 0x7f0d0015;
    public static final int bright_foreground_inverse_material_dark = 0x7f0d0016;
    public static final int bright_foreground_inverse_material_light = 0x7f0d0017;
    public static final int bright_foreground_material_dark = 0x7f0d0018;
    public static final int bright_foreground_material_light = 0x7f0d0019;
    public static final int button_material_dark = 0x7f0d001a;
    public static final int button_material_light = 0x7f0d001b;
    /**
     * Base of a family of consecutive entries, 0x001c through 0x0022, with one suffixed entry each
     * for black, blue, green, orange, pink and white. The separator_line group uses the same six
     * suffixes, while the topics_reload groups lack black, so a suffix valid in one family is not
     * guaranteed in another.
     */
    public static final int clock_time_text = 0x7f0d001c;
    public static final int clock_time_text_black = 0x7f0d001d;
    public static final int clock_time_text_blue = 0x7f0d001e;
    public static final int clock_time_text_green = 0x7f0d001f;
    public static final int clock_time_text_orange = 0x7f0d0020;
    public static final int clock_time_text_pink = 0x7f0d0021;
    public static final int clock_time_text_white = 0x7f0d0022;
    public static final int close_background = 0x7f0d0023;
    public static final int colorControlActivated_blue = 0x7f0d0024;
    public static final int colorControlNormal_gray = 0x7f0d0025;
    public static final int common_action_bar_splitter = 0x7f0d0026;
    /**
     * Eight consecutive IDs, 0x0027 to 0x002e, cover each pairing of dark or light with default,
     * disabled, focused and pressed. The unsuffixed dark and light entries of this group are not
     * next to them but at 0x00f8 and 0x00f9 in the second alphabetical run.
     */
    public static final int common_google_signin_btn_text_dark_default = 0x7f0d0027;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0d0028;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0d0029;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0d002a;
    public static final int common_google_signin_btn_text_light_default = 0x7f0d002b;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f0d002c;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0d002d;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f0d002e;
    /**
     * Same two-theme, four-state layout as the group above, at 0x002f to 0x0036. Its unsuffixed
     * dark and light entries sit at 0x00fa and 0x00fb.
     */
    public static final int common_plus_signin_btn_text_dark_default = 0x7f0d002f;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0d0030;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f0d0031;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0d0032;
    public static final int common_plus_signin_btn_text_light_default = 0x7f0d0033;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f0d0034;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f0d0035;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f0d0036;
    public static final int common_searchbox_text = 0x7f0d0037;
    public static final int common_text_shadow = 0x7f0d0038;
    public static final int common_text_topics_shadow = 0x7f0d0039;
    public static final int common_white_text = 0x7f0d003a;
    public static final int common_white_text_shadow = 0x7f0d003b;
    public static final int darkgray = 0x7f0d003c;
    /**
     * The shadow set uses start, mid and end, and the stroke set uses inner and outer at end and
     * top, all on consecutive entries 0x003d to 0x0043 in name order.
     */
    public static final int design_fab_shadow_end_color = 0x7f0d003d;
    public static final int design_fab_shadow_mid_color = 0x7f0d003e;
    public static final int design_fab_shadow_start_color = 0x7f0d003f;
    public static final int design_fab_stroke_end_inner_color = 0x7f0d0040;
    public static final int design_fab_stroke_end_outer_color = 0x7f0d0041;
    public static final int design_fab_stroke_top_inner_color = 0x7f0d0042;
    public static final int design_fab_stroke_top_outer_color = 0x7f0d0043;
    public static final int design_snackbar_background_color = 0x7f0d0044;
    public static final int design_textinput_error_color_dark = 0x7f0d0045;
    public static final int design_textinput_error_color_light = 0x7f0d0046;
    public static final int dim_foreground_disabled_material_dark = 0x7f0d0047;
    public static final int dim_foreground_disabled_material_light = 0x7f0d0048;
    public static final int dim_foreground_material_dark = 0x7f0d0049;
    public static final int dim_foreground_material_light = 0x7f0d004a;
    public static final int feed_button = 0x7f0d004b;
    public static final int feed_button_bg = 0x7f0d004c;
    public static final int feed_button_bg_white = 0x7f0d004d;
    public static final int foreground_material_dark = 0x7f0d004e;
    public static final int foreground_material_light = 0x7f0d004f;
    public static final int geolocation_permissions_prompt_background = 0x7f0d0050;
    public static final int gray = 0x7f0d0051;
    public static final int highlighted_text_material_dark = 0x7f0d0052;
    public static final int highlighted_text_material_light = 0x7f0d0053;
    public static final int hint_foreground_material_dark = 0x7f0d0054;
    public static final int hint_foreground_material_light = 0x7f0d0055;
    public static final int launcher_active_tab_text = 0x7f0d0056;
    public static final int launcher_close_text = 0x7f0d0057;
    public static final int launcher_content_text = 0x7f0d0058;
    public static final int launcher_description_text = 0x7f0d0059;
    public static final int launcher_list_onpush = 0x7f0d005a;
    public static final int launcher_subhead = 0x7f0d005b;
    public static final int launcher_title_tap_text = 0x7f0d005c;
    public static final int launcher_title_text = 0x7f0d005d;
    public static final int link_color = 0x7f0d005e;
    public static final int list_light_text = 0x7f0d005f;
    public static final int list_text = 0x7f0d0060;
    public static final int material_blue_grey_800 = 0x7f0d0061;
    public static final int material_blue_grey_900 = 0x7f0d0062;
    public static final int material_blue_grey_950 = 0x7f0d0063;
    public static final int material_deep_teal_200 = 0x7f0d0064;
    public static final int material_deep_teal_500 = 0x7f0d0065;
    public static final int material_grey_100 = 0x7f0d0066;
    public static final int material_grey_300 = 0x7f0d0067;
    /**
     * Numeric suffixes sort as characters, not as numbers: material_grey_50 at 0x0068 follows
     * material_grey_300 at 0x0067 because '5' comes after '3', so a grey shade's entry cannot be
     * predicted from its numeric value.
     */
    public static final int material_grey_50 = 0x7f0d0068;
    public static final int material_grey_600 = 0x7f0d0069;
    public static final int material_grey_800 = 0x7f0d006a;
    public static final int material_grey_850 = 0x7f0d006b;
    public static final int material_grey_900 = 0x7f0d006c;
    public static final int modal_background = 0x7f0d006d;
    public static final int module_border = 0x7f0d006e;
    public static final int module_click_carol_end = 0x7f0d006f;
    public static final int module_click_carol_start = 0x7f0d0070;
    public static final int module_click_emerald = 0x7f0d0071;
    public static final int module_click_sharp = 0x7f0d0072;
    public static final int orange = 0x7f0d0073;
    public static final int othersettings_text_state = 0x7f0d0074;
    /**
     * The six entries here, 0x0075 to 0x007a, share the names
     * place_autocomplete_prediction_primary_text and _secondary_text with dimension constants that
     * carry 0x7f08 IDs. The class you read the field from, not the name, decides which resource
     * you get.
     */
    public static final int place_autocomplete_prediction_primary_text = 0x7f0d0075;
    public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0d0076;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f0d0077;
    public static final int place_autocomplete_search_hint = 0x7f0d0078;
    public static final int place_autocomplete_search_text = 0x7f0d0079;
    public static final int place_autocomplete_separator = 0x7f0d007a;
    public static final int primary_dark_material_dark = 0x7f0d007b;
    public static final int primary_dark_material_light = 0x7f0d007c;
    public static final int primary_material_dark = 0x7f0d007d;
    public static final int primary_material_light = 0x7f0d007e;
    public static final int primary_text_default_material_dark = 0x7f0d007f;
    public static final int primary_text_default_material_light = 0x7f0d0080;
    public static final int primary_text_disabled_material_dark = 0x7f0d0081;
    public static final int primary_text_disabled_material_light = 0x7f0d0082;
    public static final int red = 0x7f0d0083;
    public static final int ripple_material_dark = 0x7f0d0084;
    public static final int ripple_material_light = 0x7f0d0085;
    public static final int search_tab_color = 0x7f0d0086;
    public static final int search_tab_stroke = 0x7f0d0087;
    public static final int searchbox_background = 0x7f0d0088;
    public static final int searchbox_border = 0x7f0d0089;
    public static final int searchbox_hint = 0x7f0d008a;
    public static final int searchbox_text = 0x7f0d008b;
    public static final int searchranking_separator = 0x7f0d008c;
    public static final int searchranking_text = 0x7f0d008d;
    public static final int searchranking_text_shadow = 0x7f0d008e;
    public static final int secondary_text_default_material_dark = 0x7f0d008f;
    public static final int secondary_text_default_material_light = 0x7f0d0090;
    public static final int secondary_text_disabled_material_dark = 0x7f0d0091;
    public static final int secondary_text_disabled_material_light = 0x7f0d0092;
    public static final int separator_line_black = 0x7f0d0093;
    public static final int separator_line_blue = 0x7f0d0094;
    public static final int separator_line_green = 0x7f0d0095;
    public static final int separator_line_orange = 0x7f0d0096;
    public static final int separator_line_pink = 0x7f0d0097;
    public static final int separator_line_white = 0x7f0d0098;
    public static final int settings_color_text_shadow = 0x7f0d0099;
    public static final int settings_list_selector_forcused = 0x7f0d009a;
    public static final int settings_list_selector_pressed = 0x7f0d009b;
    public static final int settings_module_text_shadow = 0x7f0d009c;
    public static final int settings_tab_text_active = 0x7f0d009d;
    public static final int settings_tab_text_active_shadow = 0x7f0d009e;
    public static final int settings_tab_text_deactive = 0x7f0d009f;
    public static final int settings_tab_text_deactive_shadow = 0x7f0d00a0;
    public static final int settings_tab_text_pressed = 0x7f0d00a1;
    public static final int settings_toolbox_text = 0x7f0d00a2;
    public static final int sharp_searchbox_text_1302 = 0x7f0d00a3;
    public static final int sharp_searchbox_text_shadow_1302 = 0x7f0d00a4;
    public static final int sharp_tapped_1302 = 0x7f0d00a5;
    public static final int sharp_weather_no_setting_1302 = 0x7f0d00a6;
    public static final int sharp_weathermax_text = 0x7f0d00a7;
    public static final int sharp_weathermin_text = 0x7f0d00a8;
    public static final int suggest_ybrowser_button = 0x7f0d00a9;
    public static final int suggest_ybrowser_button_shadow = 0x7f0d00aa;
    /**
     * These disabled and normal thumb entries, 0x00ab to 0x00ae, are separate IDs from
     * switch_thumb_material_dark and _light at 0x00fc and 0x00fd in the second run. Swapping one
     * for the other selects a different resource.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f0d00ab;
    public static final int switch_thumb_disabled_material_light = 0x7f0d00ac;
    public static final int switch_thumb_normal_material_dark = 0x7f0d00ad;
    public static final int switch_thumb_normal_material_light = 0x7f0d00ae;
    public static final int title_shadow = 0x7f0d00af;
    public static final int title_text = 0x7f0d00b0;
    public static final int topics_click_sharp_1302 = 0x7f0d00b1;
    public static final int topics_edit_category_button = 0x7f0d00b2;
    public static final int topics_edit_category_button_shadow = 0x7f0d00b3;
    public static final int topics_loading_text = 0x7f0d00b4;
    public static final int topics_p_text_white = 0x7f0d00b5;
    /**
     * Five suffixed entries follow the base topics_reload_p_text at 0x00b6, running 0x00b7 to
     * 0x00bb. The plain topics_reload_text family repeats the pattern at 0x00bc to 0x00c1, so the
     * two families are six entries apart name for name.
     */
    public static final int topics_reload_p_text = 0x7f0d00b6;
    public static final int topics_reload_p_text_blue = 0x7f0d00b7;
    public static final int topics_reload_p_text_green = 0x7f0d00b8;
    public static final int topics_reload_p_text_orange = 0x7f0d00b9;
    public static final int topics_reload_p_text_pink = 0x7f0d00ba;
    public static final int topics_reload_p_text_white = 0x7f0d00bb;
    public static final int topics_reload_text = 0x7f0d00bc;
    public static final int topics_reload_text_blue = 0x7f0d00bd;
    public static final int topics_reload_text_green = 0x7f0d00be;
    public static final int topics_reload_text_orange = 0x7f0d00bf;
    public static final int topics_reload_text_pink = 0x7f0d00c0;
    public static final int topics_reload_text_white = 0x7f0d00c1;
    public static final int topics_text_white = 0x7f0d00c2;
    /**
     * Even this entry is a nonzero ID, 0x7f0d00c3. Every field here starts with 0x7f, so none
     * equals 0, and a stored 0 cannot be mistaken for any color in this table.
     */
    public static final int transparent = 0x7f0d00c3;
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7f0d00c4;
    public static final int wallet_bright_foreground_holo_dark = 0x7f0d00c5;
    public static final int wallet_bright_foreground_holo_light = 0x7f0d00c6;
    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f0d00c7;
    public static final int wallet_dim_foreground_holo_dark = 0x7f0d00c8;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f0d00c9;
    public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f0d00ca;
    public static final int wallet_highlighted_text_holo_dark = 0x7f0d00cb;
    public static final int wallet_highlighted_text_holo_light = 0x7f0d00cc;
    public static final int wallet_hint_foreground_holo_dark = 0x7f0d00cd;
    public static final int wallet_hint_foreground_holo_light = 0x7f0d00ce;
    public static final int wallet_holo_blue_light = 0x7f0d00cf;
    public static final int wallet_link_text_light = 0x7f0d00d0;
    public static final int weathermax_text = 0x7f0d00d1;
    public static final int weathermin_text = 0x7f0d00d2;
    public static final int weatherminmax_shadow = 0x7f0d00d3;
    public static final int white = 0x7f0d00d4;
    public static final int widget_settings_activity_text = 0x7f0d00d5;
    public static final int widget_settings_color_activity_bg = 0x7f0d00d6;
    public static final int widget_settings_color_activity_subhead = 0x7f0d00d7;
    public static final int widget_settings_module_activity_subhead = 0x7f0d00d8;
    public static final int widget_settings_module_activity_subhead_bg = 0x7f0d00d9;
    public static final int widget_settings_view_activity_bg = 0x7f0d00da;
    public static final int widget_settings_view_activity_help_bg = 0x7f0d00db;
    public static final int widget_settings_view_activity_tab_bg = 0x7f0d00dc;
    public static final int widget_settings_view_activity_tab_bg_under = 0x7f0d00dd;
    public static final int widget_settings_view_activity_text = 0x7f0d00de;
    public static final int widget_shadow = 0x7f0d00df;
    public static final int widget_white_shadow = 0x7f0d00e0;
    public static final int widget_white_text = 0x7f0d00e1;
    public static final int yjwidget_browser_searchbox_stroke = 0x7f0d00e2;
    public static final int yjwidget_browser_titlebar_bg = 0x7f0d00e3;
    public static final int yjwidget_searchbox_solid = 0x7f0d00e4;
    /**
     * Last entry, 0x00e5, of the first alphabetical run, which holds 230 names from 0x0000 onward.
     * After it the names start again from the beginning of the alphabet.
     */
    public static final int yjwidget_searchbox_stroke = 0x7f0d00e5;
    /**
     * A second run sorted by name begins here at 0x00e6, so alphabetical position alone does not
     * give a name's ID. For example, abc_search_url_text at 0x00ee sorts beside
     * abc_search_url_text_normal at 0x0001, yet sits 237 entries away.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0d00e6;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0d00e7;
    public static final int abc_btn_colored_borderless_text_material = 0x7f0d00e8;
    public static final int abc_color_highlight_material = 0x7f0d00e9;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0d00ea;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0d00eb;
    public static final int abc_primary_text_material_dark = 0x7f0d00ec;
    public static final int abc_primary_text_material_light = 0x7f0d00ed;
    public static final int abc_search_url_text = 0x7f0d00ee;
    public static final int abc_secondary_text_material_dark = 0x7f0d00ef;
    public static final int abc_secondary_text_material_light = 0x7f0d00f0;
    public static final int abc_tint_btn_checkable = 0x7f0d00f1;
    public static final int abc_tint_default = 0x7f0d00f2;
    public static final int abc_tint_edittext = 0x7f0d00f3;
    public static final int abc_tint_seek_thumb = 0x7f0d00f4;
    public static final int abc_tint_spinner = 0x7f0d00f5;
    public static final int abc_tint_switch_thumb = 0x7f0d00f6;
    public static final int abc_tint_switch_track = 0x7f0d00f7;
    public static final int common_google_signin_btn_text_dark = 0x7f0d00f8;
    public static final int common_google_signin_btn_text_light = 0x7f0d00f9;
    public static final int common_plus_signin_btn_text_dark = 0x7f0d00fa;
    public static final int common_plus_signin_btn_text_light = 0x7f0d00fb;
    public static final int switch_thumb_material_dark = 0x7f0d00fc;
    public static final int switch_thumb_material_light = 0x7f0d00fd;
    public static final int wallet_primary_text_holo_light = 0x7f0d00fe;
    /**
     * Highest entry in the table. Counting from 0x0000 through 0x00ff gives 256 color IDs with no
     * gaps, 230 in the first run and 26 in the second.
     */
    public static final int wallet_secondary_text_holo_dark = 0x7f0d00ff;
}
