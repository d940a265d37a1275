package jp.co.weltalin.android.yjvoice.screen;

/**
 * recognize is inflated in RecognizeView.init, and its root must be an ExFrameLayout.
 */
public final class R$layout {
    public static final int guide = 2130903459;
    public static final int recognize = 2130903478;
}
