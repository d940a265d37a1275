/*
 * Login screen variant that reports its outcome to the caller. The result starts as cancelled with
 * a fixed extras intent and becomes RESULT_OK when onLoginSuccess runs, which also closes the
 * activity. When a page load starts at a fixed close URL while the session is logged in, it syncs
 * cookies if needed, stops the load and calls login on the session helper.
 */
package jp.co.weltalin.android.common.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.TextView;
import jp.co.weltalin.android.yjwidget_sbm.R;

/*
 * 通常ログイン結果を伝えるアクティビティ
 * 
 */
public class WebResultActivity extends CookieLoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras must not be null: the launching intent has to carry a bundle, though the INFO
        // string itself is optional.
        Bundle extras = this.getIntent().getExtras();
        String info = extras.getString("INFO");
        if (info != null) {
            TextView infoView = (TextView)findViewById(R.id.info_view);
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(info);
        }
        // The default result is cancelled; only onLoginSuccess replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, createResultIntent());
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        setResult(RESULT_OK, createResultIntent());
        finish();
    }

    @Override
    public void onPageStartedEx(WebView view, String url, Bitmap favicon) {
        super.onPageStartedEx(view, url, favicon);
        if ("http://www.portal.example/?android=close".equals(url) && sessionHelper.isLoggedIn()) {
            // Cookies are flushed with CookieSyncManager only when CookieUtil reports no login
            // yet, before login is triggered.
            if (!CookieUtil.isNpLoggedIn()) {
                CookieSyncManager manager = CookieSyncManager.getInstance();
                manager.sync();
            }
            view.stopLoading();
            sessionHelper.login("", "", false);
        }
    }

    @Override
    public void onPageFinishedEx(WebView view, String url) {
        super.onPageFinishedEx(view, url);
    }

    private Intent createResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("extra_key_request_code", 1059);
        intent.putExtra("extra_key_is_change_yid", false);
        return intent;
    }
}
