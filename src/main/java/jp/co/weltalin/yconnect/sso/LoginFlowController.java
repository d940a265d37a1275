/*
 * Records which kind of login completed and turns it into a call on the registered
 * LoginEventListener. It also reports a missing browser or a skipped login to the same listener.
 * The caller sets loginState to one of the three code values, then calls dispatchLoginResult.
 */
package jp.co.weltalin.yconnect.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import jp.co.weltalin.yconnect.SessionState;
import jp.co.weltalin.yconnect.core.util.AppLogger;

public class LoginFlowController {

    private static final String TAG = SessionState.class.getSimpleName();

    // ログインの種類
    // ZeroTapログインが成立した要求
    public final int zeroTapLogin = 1;
    // リクエストログインが成立した場合
    public final int requestLogin = 2;
    // 別のアカウントでログインが成立した場合
    public final int anotherAccount = 3;
    // 現在のログインの種類
    public int loginState;

    /**
     * Must be set through setListener before any notifying method runs, because each method calls
     * it without a null check.
     */
    private LoginEventListener listener = null;

    /**
     * ブラウザの有無をチェックする。
     *
     * @param context   Context
     * @param intent    Intent
     * @return  ブラウザ有無の判定結果（ブラウザ無し：true、ブラウザ有り： false）
     */
    public boolean checkBrowserAvailable(Activity context, Intent intent) {

        PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = mgr.queryIntentActivities(intent, 0);

        // Returns true only when no activity resolves the intent, after calling invalidBrowser.
        // Otherwise it returns false.
        if (resolveInfoList.isEmpty()) {
            // 該当画面を開けるアクティビティが無いので終了
            AppLogger.warn(TAG, "invalid all browser");
            listener.invalidBrowser();
            return true;
        }
        return false;
    }

    public void dispatchLoginResult() {

        // Any value other than 1, 2 or 3 matches no case and notifies nothing.
        switch (loginState) {
            case zeroTapLogin:
                listener.onFinishedZeroTapLogin();
                break;
            case requestLogin:
                listener.onFinishedRequestLogin();
                break;
            case anotherAccount:
                listener.onFinishedLoginAnotherAccount();
                break;
        }
    }

    public void notifySkipLogin() {
        listener.onFinishedLoginSkip();
    }

    public void setListener(LoginEventListener lst) {
        listener = lst;
    }
}
