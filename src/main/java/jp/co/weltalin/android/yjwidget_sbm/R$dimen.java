/*
 * Holds the resource identifiers for the app's dimension resources as public static final ints,
 * each passed by code to the resource system to obtain the stored value. All share the high bytes
 * 0x7f08, package 0x7f and type 0x08, with the entry index in the low 16 bits. Declarations are in
 * name order but the entry numbers are not, so no ID can be inferred from its neighbor. As
 * compile-time constants the values are copied into each caller when it is compiled.
 */
package jp.co.weltalin.android.yjwidget_sbm;

public final class R$dimen {
    /**
     * The first field by name holds entry 0x000c, while abc_action_bar_default_height_material two
     * lines down holds 0x0001. Declaration order says nothing about numeric order here.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f08000c;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f08000d;
    public static final int abc_action_bar_default_height_material = 0x7f080001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f08000e;
    public static final int abc_action_bar_default_padding_start_material = 0x7f08000f;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080019;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f08001a;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f08001b;
    public static final int abc_action_bar_progress_bar_size = 0x7f080002;
    public static final int abc_action_bar_stacked_max_height = 0x7f08001c;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f08001d;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08001e;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08001f;
    public static final int abc_action_button_min_height_material = 0x7f080020;
    public static final int abc_action_button_min_width_material = 0x7f080021;
    public static final int abc_action_button_min_width_overflow_material = 0x7f080022;
    /**
     * Entry 0x0000, the lowest dimension ID, even though it is the seventeenth field by name.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f080000;
    public static final int abc_button_inset_horizontal_material = 0x7f080023;
    public static final int abc_button_inset_vertical_material = 0x7f080024;
    public static final int abc_button_padding_horizontal_material = 0x7f080025;
    public static final int abc_button_padding_vertical_material = 0x7f080026;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f080027;
    public static final int abc_config_prefDialogWidth = 0x7f080005;
    public static final int abc_control_corner_material = 0x7f080028;
    public static final int abc_control_inset_material = 0x7f080029;
    public static final int abc_control_padding_material = 0x7f08002a;
    /**
     * The four fixed dialog sizes hold consecutive entries 0x0006 to 0x0009. The two minimum
     * widths two lines below continue with 0x000a and 0x000b.
     */
    public static final int abc_dialog_fixed_height_major = 0x7f080006;
    public static final int abc_dialog_fixed_height_minor = 0x7f080007;
    public static final int abc_dialog_fixed_width_major = 0x7f080008;
    public static final int abc_dialog_fixed_width_minor = 0x7f080009;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f08002b;
    public static final int abc_dialog_min_width_major = 0x7f08000a;
    public static final int abc_dialog_min_width_minor = 0x7f08000b;
    public static final int abc_dialog_padding_material = 0x7f08002c;
    public static final int abc_dialog_padding_top_material = 0x7f08002d;
    public static final int abc_disabled_alpha_material_dark = 0x7f08002e;
    public static final int abc_disabled_alpha_material_light = 0x7f08002f;
    public static final int abc_dropdownitem_icon_width = 0x7f080030;
    public static final int abc_dropdownitem_text_padding_left = 0x7f080031;
    public static final int abc_dropdownitem_text_padding_right = 0x7f080032;
    public static final int abc_edit_text_inset_bottom_material = 0x7f080033;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f080034;
    public static final int abc_edit_text_inset_top_material = 0x7f080035;
    public static final int abc_floating_window_z = 0x7f080036;
    public static final int abc_list_item_padding_horizontal_material = 0x7f080037;
    public static final int abc_panel_menu_list_width = 0x7f080038;
    public static final int abc_progress_bar_height_material = 0x7f080039;
    public static final int abc_search_view_preferred_height = 0x7f08003a;
    public static final int abc_search_view_preferred_width = 0x7f08003b;
    public static final int abc_seekbar_track_background_height_material = 0x7f08003c;
    public static final int abc_seekbar_track_progress_height_material = 0x7f08003d;
    public static final int abc_select_dialog_padding_start_material = 0x7f08003e;
    /**
     * Entry 0x0018 is the last of 25 low entries, 0x0000 to 0x0018, that are scattered through the
     * list. All other names take 0x0019 to 0x0084 in declaration order, starting with
     * abc_action_bar_icon_vertical_padding_material.
     */
    public static final int abc_switch_padding = 0x7f080018;
    public static final int abc_text_size_body_1_material = 0x7f08003f;
    public static final int abc_text_size_body_2_material = 0x7f080040;
    public static final int abc_text_size_button_material = 0x7f080041;
    public static final int abc_text_size_caption_material = 0x7f080042;
    public static final int abc_text_size_display_1_material = 0x7f080043;
    public static final int abc_text_size_display_2_material = 0x7f080044;
    public static final int abc_text_size_display_3_material = 0x7f080045;
    public static final int abc_text_size_display_4_material = 0x7f080046;
    public static final int abc_text_size_headline_material = 0x7f080047;
    public static final int abc_text_size_large_material = 0x7f080048;
    public static final int abc_text_size_medium_material = 0x7f080049;
    public static final int abc_text_size_menu_header_material = 0x7f08004a;
    public static final int abc_text_size_menu_material = 0x7f08004b;
    public static final int abc_text_size_small_material = 0x7f08004c;
    public static final int abc_text_size_subhead_material = 0x7f08004d;
    /**
     * Entry 0x0003 sits among entries near 0x004d. The title counterpart two lines down is 0x0004,
     * so the toolbar pair stays adjacent numerically even though other names separate them.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f080003;
    public static final int abc_text_size_title_material = 0x7f08004e;
    public static final int abc_text_size_title_material_toolbar = 0x7f080004;
    public static final int badge_horizontal_padding = 0x7f08004f;
    public static final int badge_margin_right = 0x7f080050;
    public static final int badge_paddingTop = 0x7f080051;
    public static final int design_appbar_elevation = 0x7f080052;
    public static final int design_bottom_sheet_modal_elevation = 0x7f080053;
    public static final int design_bottom_sheet_modal_peek_height = 0x7f080054;
    public static final int design_fab_border_width = 0x7f080055;
    public static final int design_fab_elevation = 0x7f080056;
    public static final int design_fab_image_size = 0x7f080057;
    public static final int design_fab_size_mini = 0x7f080058;
    public static final int design_fab_size_normal = 0x7f080059;
    public static final int design_fab_translation_z_pressed = 0x7f08005a;
    public static final int design_navigation_elevation = 0x7f08005b;
    public static final int design_navigation_icon_padding = 0x7f08005c;
    public static final int design_navigation_icon_size = 0x7f08005d;
    /**
     * This and the snackbar and tab entries at 0x0011 to 0x0017 belong to the low group, even
     * though they sort among design_ names whose entries run from 0x0052 upward.
     */
    public static final int design_navigation_max_width = 0x7f080010;
    public static final int design_navigation_padding_bottom = 0x7f08005e;
    public static final int design_navigation_separator_vertical_padding = 0x7f08005f;
    public static final int design_snackbar_action_inline_max_width = 0x7f080011;
    public static final int design_snackbar_background_corner_radius = 0x7f080012;
    public static final int design_snackbar_elevation = 0x7f080060;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f080013;
    public static final int design_snackbar_max_width = 0x7f080014;
    public static final int design_snackbar_min_width = 0x7f080015;
    public static final int design_snackbar_padding_horizontal = 0x7f080061;
    public static final int design_snackbar_padding_vertical = 0x7f080062;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f080016;
    public static final int design_snackbar_text_size = 0x7f080063;
    public static final int design_tab_max_width = 0x7f080064;
    public static final int design_tab_scrollable_min_width = 0x7f080017;
    public static final int design_tab_text_size = 0x7f080065;
    public static final int design_tab_text_size_2line = 0x7f080066;
    public static final int disabled_alpha_material_dark = 0x7f080067;
    public static final int disabled_alpha_material_light = 0x7f080068;
    public static final int feed_text_size = 0x7f080069;
    public static final int highlight_alpha_material_colored = 0x7f08006a;
    public static final int highlight_alpha_material_dark = 0x7f08006b;
    public static final int highlight_alpha_material_light = 0x7f08006c;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08006d;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08006e;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f08006f;
    /**
     * Height sorts before width, so module_4x2_height gets 0x0070 and module_4x2_width gets
     * 0x0071. The pair's order follows the characters of the names.
     */
    public static final int module_4x2_height = 0x7f080070;
    public static final int module_4x2_width = 0x7f080071;
    public static final int module_border_margin_4x1 = 0x7f080072;
    public static final int module_border_margin_bottom_4x2 = 0x7f080073;
    public static final int module_border_margin_top_4x2 = 0x7f080074;
    public static final int notification_large_icon_height = 0x7f080075;
    public static final int notification_large_icon_width = 0x7f080076;
    public static final int notification_subtext_size = 0x7f080077;
    public static final int place_autocomplete_button_padding = 0x7f080078;
    public static final int place_autocomplete_powered_by_google_height = 0x7f080079;
    public static final int place_autocomplete_powered_by_google_start = 0x7f08007a;
    public static final int place_autocomplete_prediction_height = 0x7f08007b;
    public static final int place_autocomplete_prediction_horizontal_margin = 0x7f08007c;
    /**
     * Same name as a color constant, but this one is 0x7f08007d rather than a 0x7f0d value. Mixing
     * up the two classes passes a dimension ID where a color ID is expected.
     */
    public static final int place_autocomplete_prediction_primary_text = 0x7f08007d;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f08007e;
    public static final int place_autocomplete_progress_horizontal_margin = 0x7f08007f;
    public static final int place_autocomplete_progress_size = 0x7f080080;
    public static final int place_autocomplete_separator_start = 0x7f080081;
    public static final int searchranking_text_size = 0x7f080082;
    public static final int tab_height = 0x7f080083;
    /**
     * Last entry, 0x0084. The 133 constants fill each number from 0x0000 to here exactly once.
     */
    public static final int width_selected_module = 0x7f080084;
}
