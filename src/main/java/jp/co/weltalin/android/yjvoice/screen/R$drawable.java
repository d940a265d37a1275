package jp.co.weltalin.android.yjvoice.screen;

/**
 * Drawable resource IDs. The numbers must match the packaged resources. RecognizeView swaps
 * mic_text_end and mic_text_retry into the mic text image.
 */
public final class R$drawable {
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
