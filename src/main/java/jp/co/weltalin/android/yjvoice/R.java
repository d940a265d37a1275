package jp.co.weltalin.android.yjvoice;

/*
 ******************************************************************************
 *内容:Rクラス
 ******************************************************************************
 */
public final class R {
    public static final class string {
        public static final int app_name=0x7f070034;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f09009b;
        public static final int AppTheme=0x7f09009c;
    }
}
