/*
 * Holds integer-resource IDs under type byte 0x0b, where design_snackbar_text_max_lines takes
 * entry 0x0000 despite being declared fifth.
 */
package jp.co.weltalin.android.yjwidget_sbm;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0b0001;
    public static final int abc_config_activityShortDur = 0x7f0b0002;
    public static final int bottom_sheet_slide_duration = 0x7f0b0003;
    public static final int cancel_button_image_alpha = 0x7f0b0004;
    public static final int design_snackbar_text_max_lines = 0x7f0b0000;
    public static final int google_play_services_version = 0x7f0b0005;
    public static final int status_bar_notification_info_maxnum = 0x7f0b0006;
}
