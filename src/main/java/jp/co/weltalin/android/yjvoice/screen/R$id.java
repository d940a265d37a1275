package jp.co.weltalin.android.yjvoice.screen;

/**
 * View IDs looked up in findViews. yjvov_frame must be an ExFrameLayout and yjvov_animation an
 * AnimationView, or the casts there throw ClassCastException.
 */
public final class R$id {
    public static final int yjvov_animation = 2131624246;
    public static final int yjvov_cancel_button = 2131624249;
    public static final int yjvov_frame = 2131624244;
    public static final int yjvov_guide = 2131624205;
    public static final int yjvov_guide_button = 2131624250;
    public static final int yjvov_guide_close = 2131624209;
    public static final int yjvov_guide_frame = 2131624206;
    public static final int yjvov_guide_page = 2131624208;
    public static final int yjvov_guide_swipe = 2131624207;
    public static final int yjvov_message = 2131624252;
    public static final int yjvov_mic_button = 2131624245;
    public static final int yjvov_mic_image = 2131624247;
    public static final int yjvov_mic_text = 2131624248;
    public static final int yjvov_progressbar = 2131624254;
    public static final int yjvov_prompt = 2131624251;
    public static final int yjvov_recog = 2131624243;
    public static final int yjvov_transcribe = 2131624253;
}
