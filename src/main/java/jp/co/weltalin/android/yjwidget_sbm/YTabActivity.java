package jp.co.weltalin.android.yjwidget_sbm;

import android.app.TabActivity;

/*===========================================================================*/

/**
 * タブアクティビティクラス
 *
 */
@SuppressWarnings("deprecation")
public class YTabActivity extends TabActivity {
}
