package jp.co.weltalin.android.yjvoice.screen;

/**
 * Style resource IDs. The numbers must match the packaged resources.
 */
public final class R$style {
    public static final int AppBaseTheme = 2131296411;
    public static final int AppTheme = 2131296412;
}
