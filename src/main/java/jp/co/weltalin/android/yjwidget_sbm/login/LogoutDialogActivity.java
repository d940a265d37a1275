/*
 * Dialog-style activity that shows the current YID with buttons to log out, log in with another
 * account, or cancel. Logout and alternate login start activities through YConnectManager, and
 * their results come back in onActivityResult. A logout result is passed to this activity's caller
 * as result code 500 before finishing, while a successful alternate login broadcasts a logout and
 * posts a logout notification but leaves the dialog open. Page display, the login and logout
 * clicks and a successful alternate login each send an event beacon through YJWidgetAdSdkHelper.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetAdSdkHelper;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetNotificationManager;

public class LogoutDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Request codes double as result codes: onActivityResult passes 400 or 500 back to the caller
     * through setResult.
     */
    public static final int REQUEST_LOGIN = 400;
    public static final int REQUEST_LOGOUT = 500;
    private static final int REQUEST_OTHER_LOGIN = 600;
    private String mWidgetType;
    private YConnectManager mYConnectManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        Intent intent = getIntent();
        this.mWidgetType = intent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");
        this.mYConnectManager = new YConnectManager(getApplicationContext());
        if (!this.mYConnectManager.isLogin()) {
            finish();
        }
        ((TextView) findViewById(R.id.activity_dialog_text_yid)).setText(this.mYConnectManager.getYID());
        ((Button) findViewById(R.id.activity_dialog_button_logout)).setOnClickListener(this);
        ((Button) findViewById(R.id.activity_dialog_button_login_alt)).setOnClickListener(this);
        ((Button) findViewById(R.id.activity_dialog_button_cancel)).setOnClickListener(this);

        YJWidgetAdSdkHelper.doEventBeacon("pagetype", new TopPageParams(this));
    }

    @Override
    public void onClick(View src) {
        switch (src.getId()) {
            case R.id.activity_dialog_button_login_alt:
                // The beacon is sent as soon as the login flow starts, before its result is known.
                this.mYConnectManager.login(this, REQUEST_OTHER_LOGIN);
                YJWidgetAdSdkHelper.doEventBeacon("login_status", new LoginStatusParams(this));
                return;
            case R.id.activity_dialog_button_logout:
                this.mYConnectManager.logout(this, REQUEST_LOGOUT);
                YJWidgetAdSdkHelper.doEventBeacon("login_status", new LogoutStatusParams(this));
                return;
            case R.id.activity_dialog_button_cancel:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the logout flow, whatever its result code, closes this activity with
        // result 500.
        if (requestCode == REQUEST_LOGOUT) {
            setResult(REQUEST_LOGOUT);
            finish();
        } else if (requestCode == REQUEST_OTHER_LOGIN && resultCode == RESULT_OK) {
            this.mYConnectManager.sendLogoutBroadcast();
            YJWidgetNotificationManager.notifyLogout(getApplicationContext(), this.mWidgetType);

            YJWidgetAdSdkHelper.doEventBeacon("login_status", new LoginStatusAltParams(this));
        } else if (requestCode == REQUEST_LOGIN) {
            setResult(REQUEST_LOGIN);
            finish();
        }
    }
}
