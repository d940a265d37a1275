/*
 * Shows a layout, immediately starts AppLoginActivity with the shared session's sloginSkip flag,
 * and finishes itself so it does not stay in the back stack.
 */
package jp.co.weltalin.yconnect.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.weltalin.yconnect.SessionState;
import jp.co.weltalin.yconnect.core.util.AppLogger;
import jp.co.weltalin.yconnect.resources.AppSsoIds;

/**
 * インビジブルログイン機能のActivityです。<br />
 * AppLoginActivityを起動して自身を閉じます。
 */
public class LoginInvisibleActivity extends Activity {

    /**
     * ログに付加するタグ
     */
    private static final String logTag = LoginInvisibleActivity.class.getSimpleName();

    /**
     * この画面の生成時に呼び出されます。
     *
     * @param savedInstanceState 以前の画面の保存ステート
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLogger.debug(logTag, "Webview invisible activity.");

        setContentView(AppSsoIds.appsso_invisible);

        Intent intent = new Intent(this, AppLoginActivity.class);
        // The flag is read from the SessionState singleton at launch time, so it must be set
        // before this activity starts.
        intent.putExtra("sloginSkip", SessionState.getInstance().sloginSkip);

        startActivity(intent);

        //本アクティビティを閉じる
        finish();
    }
}
