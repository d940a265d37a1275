package jp.co.weltalin.android.yjvoice.screen;

/**
 * The yjvov_ strings supply the default prompts and message in initPrompts. setInitPrompt and
 * setMessage can replace two of them.
 */
public final class R$string {
    public static final int app_name = 2131165236;
    public static final int yjvov_message = 2131165492;
    public static final int yjvov_prompt_error = 2131165493;
    public static final int yjvov_prompt_init = 2131165494;
    public static final int yjvov_prompt_start_error = 2131165495;
    public static final int yjvov_transcribe = 2131165496;
}
