package jp.co.weltalin.android.yjvoice.screen;

/**
 * Raw sound resource IDs. The numbers must match the packaged resources.
 */
public final class R$raw {
    public static final int jingle_cancel = 2131099652;
    public static final int jingle_error = 2131099653;
    public static final int jingle_start = 2131099654;
    public static final int jingle_success = 2131099655;
}
