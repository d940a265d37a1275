package jp.co.weltalin.android.yjvoice.screen;

/**
 * The voice screen's resource IDs, by type. The numbers must match the packaged resources.
 */
public final class R {
    /**
     * Drawable resource IDs. The numbers must match the packaged resources. RecognizeView swaps
     * mic_text_end and mic_text_retry into the mic text image.
     */
    public static final class drawable {
        public static final int guide_bg = 2130838048;
        public static final int guide_close_btn = 2130838049;
        public static final int guide_image = 2130838050;
        public static final int guide_larrow = 2130838051;
        public static final int guide_open_btn = 2130838052;
        public static final int guide_page_h = 2130838053;
        public static final int guide_page_s = 2130838054;
        public static final int guide_rarrow = 2130838055;
        public static final int mic_btn = 2130838175;
        public static final int mic_image = 2130838176;
        public static final int mic_text_end = 2130838177;
        public static final int mic_text_retry = 2130838178;
        public static final int recog_cancel_btn = 2130838198;
    }

    /**
     * View IDs looked up in findViews. yjvov_frame must be an ExFrameLayout and yjvov_animation an
     * AnimationView, or the casts there throw ClassCastException.
     */
    public static final class id {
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

    /**
     * recognize is inflated in RecognizeView.init, and its root must be an ExFrameLayout.
     */
    public static final class layout {
        public static final int guide = 2130903459;
        public static final int recognize = 2130903478;
    }

    /**
     * Raw sound resource IDs. The numbers must match the packaged resources.
     */
    public static final class raw {
        public static final int jingle_cancel = 2131099652;
        public static final int jingle_error = 2131099653;
        public static final int jingle_start = 2131099654;
        public static final int jingle_success = 2131099655;
    }

    /**
     * The yjvov_ strings supply the default prompts and message in initPrompts. setInitPrompt and
     * setMessage can replace two of them.
     */
    public static final class string {
        public static final int app_name = 2131165236;
        public static final int yjvov_message = 2131165492;
        public static final int yjvov_prompt_error = 2131165493;
        public static final int yjvov_prompt_init = 2131165494;
        public static final int yjvov_prompt_start_error = 2131165495;
        public static final int yjvov_transcribe = 2131165496;
    }

    /**
     * Style resource IDs. The numbers must match the packaged resources.
     */
    public static final class style {
        public static final int AppBaseTheme = 2131296411;
        public static final int AppTheme = 2131296412;
    }
}
