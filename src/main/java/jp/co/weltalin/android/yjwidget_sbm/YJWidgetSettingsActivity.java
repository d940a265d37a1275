/*
 * Runs the settings screen: it picks a layout by device widget type, registers itself as click and
 * check listener for the rows and checkboxes, and saves choices through the inherited pm
 * preference helper. Login and logout go through YConnectManager. Taps start a login or open
 * LogoutDialogActivity, the results come back in onActivityResult, and changeLoginStatus redraws
 * the login row from the manager's state. Browser-link and power-saving dialogs are built on
 * demand in onCreateDialog, keyed by the DIALOG_ ids. A reset runs in two steps:
 * preInitializeAction logs out first when needed, and postInitializeAction does the reset once
 * that logout returns, or at once if no one is logged in.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import jp.co.weltalin.android.yjwidget_sbm.common.CookieUtils;
import jp.co.weltalin.android.yjwidget_sbm.common.YLocationManager;
import jp.co.weltalin.android.yjwidget_sbm.common.YLocationManager.YLocationListener;
import jp.co.weltalin.android.yjwidget_sbm.common.YLogoutManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.launcher.YJWidgetLauncherManager;
import jp.co.weltalin.android.yjwidget_sbm.login.LogoutDialogActivity;
import jp.co.weltalin.android.yjwidget_sbm.login.YConnectManager;
import jp.co.weltalin.android.yjwidget_sbm.login.YConnectManager.YAppLoginListener;

/**
 * 「環境設定」画面
 */
public class YJWidgetSettingsActivity extends YJWidgetSettingsBaseActivity implements
        YLocationListener, YLogoutManager.YLogoutManagerListener, YAppLoginListener {

    /**
     * Log tag passed to AppLogger.debug by the login callbacks at the end of the class.
     */
    private static final String TAG = YJWidgetSettingsActivity.class.getSimpleName();

    /**
     * Ids passed to showDialog and matched in onCreateDialog; ids 4 and 5 reach cases that leave
     * the dialog null.
     */
    static final int DIALOG_SUGGEST_RELATE = 0;
    private static final int DIALOG_RELEASE_RELATE = 1;
    static final int DIALOG_SUGGEST_OTHER_RELATE = 2;
    private static final int DIALOG_RELEASE_OTHER_RELATE = 3;
    private static final int DIALOG_SUGGEST_VASSIST_RELATE = 4;
    private static final int DIALOG_RELEASE_VASSIST_RELATE = 5;
    private static final int DIALOG_SAVING_ENERGY_SETTING = 6;
    private static final int DIALOG_SAVING_ENERGY_REMOVE = 7;

    /**
     * callFrom codes compared in onLogoutSucceed and onLogoutFailed; only LOGOUT_INITIALIZE leads
     * to any action there.
     */
    protected static final int LOGOUT_INITIALIZE = 0;
    protected static final int LOGOUT_RELATIVE = 1;

    /**
     * Message codes whose pending messages onDestroy removes from mHandler before dropping it.
     */
    protected static final int HANDLER_CB_RELATE_ON = 0;
    protected static final int HANDLER_CB_RELATE_OFF = 1;
    protected static final int HANDLER_CB_REBIND = 2;

    // ActivityCallID
    protected static final int REQUEST_LOGIN = 200;
    /**
     * REQUEST_LOGOUT_DIALOG tags the result of LogoutDialogActivity, and REQUEST_LOGOUT_INITIALIZE
     * tags a logout started by a reset, so onActivityResult can go on with the reset.
     */
    protected static final int REQUEST_LOGOUT_DIALOG = 300;
    protected static final int REQUEST_LOGOUT_INITIALIZE = 301;
    protected static final int REQUEST_LOGOUT_RELATIVE = 302;

    /**
     * Values of the EXTRA_SETTINGS_ACTION extra read in onCreate: 1, 2 and 4 simulate a tap on a
     * row, and 3 starts login at once and closes the screen afterwards.
     */
    public static final int ACTION_SETTINGS_WEATHER = 1;
    public static final int ACTION_SETTINGS_FORTUNE = 2;
    public static final int ACTION_SETTINGS_LOGIN = 3;
    public static final int ACTION_SETTINGS_TOPICS = 4;

    /**
     * mHandler is built in onCreate with no explicit Looper, so it handles its messages on the
     * thread that ran onCreate; mHandlerThread is started there and quit in onDestroy.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;

    private YConnectManager mYConnectManager = null;
    private YLogoutManager mLogoutManager = null;
    private YLocationManager mLocationManager = null;

    CheckBox mYBrowserRelateCheckBox;
    CheckBox mOtherRelateCheckBox;
    CheckBox mSavingEnergyCheckBox;

    private TextView mSavingEnergyModeTextView;

    // お天気・運勢ログイン表示
    private TextView mLoginTextView;
    private TextView mLoginAccountTextView;


    private TextView mTopicsCategoryStateText;

    // ログインボタン
    private View mLoginButtonView;

    private View mLoginProgressView;
    private View mLoginFailView;

    /**
     * mIsInitialized is true from the start of a reset until pm.initializeData succeeds, and stays
     * true if it fails; mIsRelatived records whether browser linking was on before the reset, so
     * that a failed logout can restore it.
     */
    protected ProgressDialog mProgDialog = null;
    protected boolean mIsInitialized = false;
    protected boolean mIsRelatived = false;
    /**
     * Set true in onResume and false in onPause.
     */
    protected boolean mWindowFocused = false;
    protected boolean mIsCredentialEnabled = false;

    /**
     * Set when the screen was opened with ACTION_SETTINGS_LOGIN. It makes login() finish the
     * activity and the login button always start a login; the first button tap clears it.
     */
    protected boolean mIsShowLogin = false;
    /**
     * Last dialog shown through a builder in onClick or postInitializeAction; onDestroy dismisses
     * it if it is still showing.
     */
    protected AlertDialog mAlertDilaog = null;

    private int mAction = 0;
    /**
     * Set when the login button starts a login; onResume finishes the screen only when this is set
     * and mAction is ACTION_SETTINGS_LOGIN.
     */
    private boolean mFinishFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Device type 1302 gets its own layout; every later findViewById expects both layouts to
        // hold the same ids.
        if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig
                .getDeviceWidgetType())) {
            createLayout(savedInstanceState, R.layout.settings_1302);
        } else {
            createLayout(savedInstanceState, R.layout.settings);
        }

        Intent i = getIntent();
        // Kept so that it can be forwarded to LogoutDialogActivity when the login button opens it.
        mWidgetType = i.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");

        mHandler = new Handler(new RelateCheckMessageHandler(this));
        mHandlerThread = new HandlerThread(getClass().getSimpleName() + Thread.class.getSimpleName());
        mHandlerThread.start();
        // 位置情報を更新
        mLocationManager = new YLocationManager(this, mAppId);
        mLocationManager.setOnLocationListener(this);

        // 処理中
        mLoginButtonView = findViewById(R.id.yjweather_settings_login_button);
        mLoginProgressView = findViewById(R.id.yjweather_configure_login_progress);
        mLoginFailView = findViewById(R.id.yjweather_configure_login_fail);

        mLoginTextView = (TextView) findViewById(R.id.yjweather_settings_login_text);
        mLoginAccountTextView = (TextView) findViewById(R.id.yjweather_settings_login_account_text);
        mLoginButtonView.setOnClickListener(this);

        // 位置情報連動
        findViewById(R.id.yjcommon_settings_location_gps).setOnClickListener(this);

        // 反応ボタン
        findViewById(R.id.yjcommon_configure_suggest).setOnClickListener(this);
        findViewById(R.id.yjcommon_settings_initialize_button).setOnClickListener(this);

        findViewById(R.id.yjcommon_settings_saving_energy_linearlayout).setOnClickListener(this);

        findViewById(R.id.yjcommon_settings_topics_category).setOnClickListener(this);

        // Y!ブラウザ
        mYBrowserRelateCheckBox = (CheckBox) findViewById(R.id.yjcommon_settings_ybrowser);

        // Read before the Honeycomb check because the stored value is also used below to hide the
        // other-browser row, even when the browser row itself is hidden.
        boolean isYBrowserEnabled = pm
                .getPreferenceBrowserConnect();
        // On Honeycomb the browser-link row and its divider are hidden and the checkbox gets no
        // listener, so it never writes the preference from this screen.
        if (YJWidgetBrowserManager.isHoneycomb()) {
            findViewById(R.id.yjcommon_settings_ybrowser_linearlayout).setVisibility(View.GONE);
            findViewById(R.id.yjcommon_settings_ybrowser_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.yjcommon_settings_ybrowser_linearlayout).setOnClickListener(this);
            mYBrowserRelateCheckBox
                    .setChecked(isYBrowserEnabled);
            mYBrowserRelateCheckBox.setOnCheckedChangeListener(this);
        }

        mTopicsCategoryStateText = (TextView) findViewById(R.id.yjcommon_settings_topics_category_state);

        // Y!ブラウザ連動中は他ブラウザ連動を表示しない
        if (isYBrowserEnabled) {
            findViewById(R.id.yjcommon_settings_other_linearlayout).setVisibility(View.GONE);
            findViewById(R.id.yjcommon_settings_other_line).setVisibility(View.GONE);
        }

        // 節電モード
        mSavingEnergyCheckBox = (CheckBox) findViewById(R.id.yjcommon_settings_saving_energy);
        // The checkbox is set before the listener is attached, so the stored value is not written
        // back at startup; the on/off label is filled in later by onResume.
        mSavingEnergyCheckBox.setChecked(pm.getPreferenceSavingEnergyMode());
        mSavingEnergyCheckBox.setOnCheckedChangeListener(this);

        mSavingEnergyModeTextView = (TextView) findViewById(R.id.yjcommon_settings_saving_energy_text);

        // その他のブラウザ
        findViewById(R.id.yjcommon_settings_other_linearlayout).setOnClickListener(this);
        mOtherRelateCheckBox = (CheckBox) findViewById(R.id.yjcommon_settings_other_browser);
        // Same order as above: setting the stored state first keeps onCheckedChanged from firing
        // while the screen is built.
        mOtherRelateCheckBox.setChecked(pm.getPreferenceOtherBrowserConnect());
        mOtherRelateCheckBox.setOnCheckedChangeListener(this);

        initLine(R.id.yjcommon_settings_topics_category);

        mYConnectManager = new YConnectManager(getApplicationContext());
        Intent intent = getIntent();
        // The default 0 matches no branch, so a plain launch only shows the screen.
        mAction = intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 0);
        if (ACTION_SETTINGS_WEATHER == mAction) {
            // performClick runs whatever listener these views already have; none of the three is
            // registered in this class.
            findViewById(R.id.yjw_setting_geo).performClick();
        } else if (ACTION_SETTINGS_FORTUNE == mAction) {
            findViewById(R.id.yjw_setting_fortune).performClick();
        } else if (ACTION_SETTINGS_LOGIN == mAction) {
            mIsShowLogin = true;
        } else if (ACTION_SETTINGS_TOPICS == mAction) {
            findViewById(R.id.yjcommon_settings_topics_category).performClick();
        }


        // Shows the app's version name; if the package lookup fails, the stack trace is printed
        // and the label keeps its layout text.
        try {
            String packageName = YJWidgetSettingsActivity.this.getPackageName();
            String version =
                    getPackageManager().getPackageInfo(packageName, 0).versionName;
            ((TextView) findViewById(R.id.yjweather_settings_version)).setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The listener is registered before any login call, so that login callbacks reach this
        // activity.
        mYConnectManager.setListener(this);

        // 他アプリからの呼び出しログイン
        if (mIsShowLogin) {
            // Opened for login from elsewhere: the login starts at once under REQUEST_LOGIN, and
            // its result goes to login(), which finishes the screen.
            mYConnectManager.login(this, REQUEST_LOGIN);
        } else {
            if (mYConnectManager.isLogin()) {
                // YIDログイン
                changeLoginStatus(false, false);
            } else {
                changeLoginStatus(true, false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // REQUEST_LOGIN is handled whatever resultCode comes back, because login() checks isLogin
        // itself; a cancelled login just redraws the row.
        switch (requestCode) {
            case REQUEST_LOGIN:
                login();
                break;
            case REQUEST_LOGOUT_DIALOG:
                // Only REQUEST_LOGOUT and REQUEST_LOGIN from the logout dialog lead to any action.
                // Any other code, including a cancel, changes nothing.
                if (resultCode == LogoutDialogActivity.REQUEST_LOGOUT) {
                    logout();
                } else if (resultCode == LogoutDialogActivity.REQUEST_LOGIN) {
                    login();
                }
                break;
            // Logout for a reset has finished: redraw the row and broadcast the logout, then run
            // the reset.
            case REQUEST_LOGOUT_INITIALIZE:
                logout();
                postInitializeAction();
                break;
            default:
                break;
        }
    }

    /**
     * ログイン処理
     */
    private void login() {
        // Broadcasts only when the login really happened; the update flag is cleared before the
        // broadcast.
        if (mYConnectManager.isLogin()) {
            pm.setPreferenceYconnectLoginUpdate(false);
            mYConnectManager
                    .sendLoginBroadcaset();

        }

        // When opened for login the screen closes whether or not the login worked; otherwise only
        // the login row is redrawn.
        if (mIsShowLogin) {
            finish();
        } else {
            changeLoginStatus(true, false);
        }
    }

    /**
     * ログアウト処理
     */
    private void logout() {
        // Redraws the row from the manager's logged-out state, then tells other components through
        // a broadcast.
        changeLoginStatus(true, false);
        mYConnectManager.sendLogoutBroadcast();
    }

    @Override
    protected void initAppId() {
        // The intent extra wins; if it is missing, a 1302 device uses yjwidget_app_id_1302 and any
        // other device uses yjwidget_app_id.
        mAppId = getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_APP_ID");
        if (mAppId == null) {
            if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig
                    .getDeviceWidgetType())) {
                mAppId = this.getString(R.string.yjwidget_app_id_1302);
            } else {
                mAppId = this.getString(R.string.yjwidget_app_id);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yjweather_settings_login_button:
                // ログイン・ログアウト
                mLoginButtonView.setClickable(false);
                // Logged in and not in show-login mode opens the logout confirmation; any other
                // case starts a login and sets mFinishFlag for onResume.
                if (mYConnectManager.isLogin() && !mIsShowLogin) {
                    Intent logoutIntent = new Intent(this, LogoutDialogActivity.class);
                    logoutIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
                    startActivityForResult(logoutIntent, REQUEST_LOGOUT_DIALOG);
                } else {
                    mYConnectManager.login(this, REQUEST_LOGIN);
                    mFinishFlag = true;
                }
                // Cleared after the first tap, so later taps follow the normal logged-in check.
                mIsShowLogin = false;
                break;
            case R.id.yjcommon_settings_ybrowser_linearlayout:
                // Yahoo!ブラウザ
                if (!YJWidgetBrowserManager.isYBrowserInstalled(this)) {
                    // 未インストール
                    startActivity(YJWidgetBrowserManager.getDownloadSuggestIntent(this));
                } else {
                    // If the box is checked, the row asks whether to unlink. If not, it shows the
                    // suggestion dialog, unless the stored "suggest relate checked" flag is set;
                    // then it checks the box directly, and onCheckedChanged saves the new value.
                    if (mYBrowserRelateCheckBox.isChecked()) {
                        // Y!ブラウザ連動解除提案
                        showDialog(DIALOG_RELEASE_RELATE);
                    } else {
                        // Y!ブラウザ連動提案
                        if (!pm.getPreferenceSuggestRelateChecked()) {
                            showDialog(DIALOG_SUGGEST_RELATE);
                        } else {
                            mYBrowserRelateCheckBox.setChecked(true);
                        }
                    }
                }
                break;
            case R.id.yjcommon_settings_other_linearlayout:
                // Same pattern as the browser row, but using the other-browser flag and dialogs;
                // this row works even on Honeycomb.
                if (mOtherRelateCheckBox.isChecked()) {
                    // 他ブラウザ連動解除提案
                    showDialog(DIALOG_RELEASE_OTHER_RELATE);
                } else {
                    // 他ブラウザ連動提案
                    if (!pm.getPreferenceSuggestRelateOtherChecked()) {
                        showDialog(DIALOG_SUGGEST_OTHER_RELATE);
                    } else {
                        mOtherRelateCheckBox.setChecked(true);
                    }
                }
                break;
            case R.id.yjcommon_settings_location_gps:
                // GPSを利用
                mLocationManager.getGpsLocation();
                break;
            case R.id.yjcommon_settings_topics_category:
                Intent categoryIntent = new Intent();
                categoryIntent.setClass(this, YJWidgetYTopicsEditActivity.class);
                categoryIntent.setAction("android.intent.action.VIEW");
                startActivity(categoryIntent);
                break;
            case R.id.yjcommon_settings_saving_energy_linearlayout:
                // 節電モード
                if (mSavingEnergyCheckBox.isChecked()) {
                    showDialog(DIALOG_SAVING_ENERGY_REMOVE);
                } else {
                    showDialog(DIALOG_SAVING_ENERGY_SETTING);
                }
                break;
            case R.id.yjcommon_settings_initialize_button:
                // 初期化
                int mes;
                // The reset warning text depends on device type; OK runs
                // InitializeDialogClickListener, and Cancel has no listener, so it only closes the
                // dialog.
                if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig
                        .getDeviceWidgetType())) {
                    mes = R.string.yjcommon_configure_alert_message_1302;
                } else {
                    mes = R.string.yjcommon_configure_alert_message;
                }
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setMessage(mes);
                alertBuilder.setPositiveButton("OK", new InitializeDialogClickListener(this));
                alertBuilder.setNegativeButton(getString(R.string.yjcommon_string_cancel), null);
                alertBuilder.create();
                // The shown dialog is kept so that onDestroy can dismiss it.
                mAlertDilaog = alertBuilder.show();
                break;
            case R.id.yjcommon_configure_suggest:
                // このアプリの使い方ガイド
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.title_guide));
                builder.setMessage(getString(R.string.message_guide));
                builder.setNegativeButton(getString(R.string.button_ok), null);
                builder.setCancelable(true);
                mAlertDilaog = builder.show();
                break;
            default:
                // Ids not handled here, such as the search assist row, fall through to the base
                // class.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // 終了処理中はダイアログを生成しない
        if (isFinishing()) {
            return null;
        }

        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = null;

        CheckBox cb;

        switch (id) {
            case DIALOG_SUGGEST_RELATE:
                // Y!ブラウザ連動提案
                view = getLayoutInflater().inflate(R.layout.common_suggest_browser_cb, null);
                TextView textView = (TextView) view
                        .findViewById(R.id.yjcommon_suggest_dialog_text);
                cb = (CheckBox) view.findViewById(R.id.yjcommon_suggest_cb);
                builder.setView(view)
                        .setPositiveButton(R.string.yjcommon_suggest_dialog_button_postive,
                                new YBrowserRelateCheckListener(this, cb))
                        .setNegativeButton(R.string.yjcommon_suggest_dialog_button_negative,
                                new SuggestRelateCheckListener(this, cb));
                dialog = builder.create();
                dialog.setOnDismissListener(new RemoveSuggestRelateDialogListener(this));
                // On 1302 devices the link text is hidden; elsewhere it is shown underlined
                // through Html.fromHtml and opens the browser via OpenBrowserClickListener, which
                // gets the dialog.
                if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig
                        .getDeviceWidgetType())) {
                    textView.setVisibility(View.GONE);
                } else {
                    String linkMsg = "<u>" + getString(R.string.yjcommon_suggest_dialog_message)
                            + "</u>";
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(Html.fromHtml(linkMsg));
                    textView.setOnClickListener(new OpenBrowserClickListener(this, dialog));
                }
                // Sends this fixed id string through the ad SDK helper each time the dialog is
                // built.
                YJWidgetAdSdkHelper.send(this.getApplicationContext(), "2080179943");
                break;
            case DIALOG_RELEASE_RELATE:
                // Y!ブラウザ連動解除提案
                builder.setMessage(R.string.yjcommon_release_dialog_message)
                        .setPositiveButton(R.string.yjcommon_suggest_dialog_button_postive,
                                new YBrowserRelateUncheckListener(this))
                        .setNegativeButton(R.string.yjcommon_release_dialog_button_negative, null);
                dialog = builder.create();
                break;
            case DIALOG_SUGGEST_OTHER_RELATE:
                // 他ブラウザ連動提案
                view = getLayoutInflater().inflate(R.layout.common_suggest_browser_cb2, null);

                TextView linkLabelText = (TextView) view
                        .findViewById(R.id.yjcommon_suggest_dialog_text);

                // On 1302 devices the spacer, the second text and the link text are hidden, and
                // the label turns white; elsewhere all three are shown.
                if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig
                        .getDeviceWidgetType())) {
                    view.findViewById(R.id.yjcommon_suggest_spacer1).setVisibility(View.GONE);
                    view.findViewById(R.id.yjcommon_suggest_dialog_text3).setVisibility(View.GONE);
                    view.findViewById(R.id.yjcommon_suggest_dialog_text).setVisibility(View.GONE);
                    TextView labelText = (TextView) view
                            .findViewById(R.id.yjcommon_suggest_dialog_text_label);
                    labelText.setTextColor(Color.WHITE);
                } else {
                    view.findViewById(R.id.yjcommon_suggest_spacer1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.yjcommon_suggest_dialog_text3).setVisibility(
                            View.VISIBLE);
                    view.findViewById(R.id.yjcommon_suggest_dialog_text).setVisibility(View.VISIBLE);
                }

                cb = (CheckBox) view.findViewById(R.id.yjcommon_suggest_cb);
                builder.setView(view)
                        .setPositiveButton(R.string.yjcommon_suggest_dialog_button_postive,
                                new OtherRelateCheckListener(this, cb))
                        .setNegativeButton(R.string.yjcommon_suggest_dialog_button_negative,
                                new SuggestRelateOtherCheckListener(this, cb));
                dialog = builder.create();
                dialog.setOnDismissListener(new RemoveSuggestOtherRelateDialogListener(this));
                // The link label is hidden on Honeycomb; otherwise it is underlined and handled by
                // DismissAndClickListener with the dialog.
                if (YJWidgetBrowserManager.isHoneycomb()) {
                    linkLabelText.setVisibility(View.GONE);
                } else {
                    String linkMsg = "<u>" + getString(R.string.yjcommon_suggest_dialog_message2)
                            + "</u>";
                    linkLabelText.setText(Html.fromHtml(linkMsg));
                    linkLabelText.setOnClickListener(new DismissAndClickListener(this,
                            dialog));
                }
                break;
            case DIALOG_RELEASE_OTHER_RELATE:
                // 解除提案
                builder.setMessage(R.string.yjcommon_release_dialog_other_browser_message)
                        .setPositiveButton(R.string.yjcommon_suggest_dialog_button_postive,
                                new OtherRelateUncheckListener(this))
                        .setNegativeButton(R.string.yjcommon_release_dialog_button_negative, null);
                dialog = builder.create();
                break;

            // Ids 4 and 5 leave the dialog null, so showing them displays nothing.
            case DIALOG_SUGGEST_VASSIST_RELATE:
                // 未使用
                break;
            case DIALOG_RELEASE_VASSIST_RELATE:
                // 未使用
                break;
            case DIALOG_SAVING_ENERGY_SETTING:
                // 節電モード設定アラート
                builder.setMessage(R.string.setting_energy_mode_alert_msg)
                        .setPositiveButton(R.string.yjcommon_suggest_dialog_button_postive,
                                new SavingEnergyOnClickListener(this))
                        .setNegativeButton(R.string.yjcommon_release_dialog_button_negative, null);
                dialog = builder.create();
                break;
            case DIALOG_SAVING_ENERGY_REMOVE:
                // 節電モード解除アラート
                builder.setMessage(R.string.setting_energy_mode_alert_msg_delete)
                        .setPositiveButton(R.string.yjcommon_suggest_dialog_button_postive,
                                new SavingEnergyOffClickListener(this))
                        .setNegativeButton(R.string.yjcommon_release_dialog_button_negative, null);
                dialog = builder.create();
                break;
            default:
                dialog = null;
                break;
        }

        return dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs for user taps and for setChecked calls made in code, so every programmatic
        // setChecked also writes the matching preference.
        switch (buttonView.getId()) {
            case R.id.yjcommon_settings_ybrowser:
                // Yahoo!ブラウザ連動 (Android 3.0未満のみ)
                pm.setPreferenceBrowserConnect(isChecked);

                // Turning browser linking on hides the other-browser row and unchecks that box,
                // which re-enters this method and stores false for it. For example, linking on
                // stores other=false, and later turning linking off restores the other box from
                // that stored false.
                if (!isChecked) {
                    findViewById(R.id.yjcommon_settings_other_linearlayout).setVisibility(
                            View.VISIBLE);
                    findViewById(R.id.yjcommon_settings_other_line)
                            .setVisibility(View.VISIBLE);
                    mOtherRelateCheckBox.setChecked(pm.getPreferenceOtherBrowserConnect());
                } else {
                    findViewById(R.id.yjcommon_settings_other_linearlayout).setVisibility(
                            View.GONE);
                    findViewById(R.id.yjcommon_settings_other_line)
                            .setVisibility(View.GONE);
                    mOtherRelateCheckBox.setChecked(false);
                }
                break;
            case R.id.yjcommon_settings_other_browser:
                // 他ブラウザ連動
                pm.setPreferenceOtherBrowserConnect(isChecked);
                break;
            case R.id.yjcommon_settings_saving_energy:
                // 節電モード(バッテリー節約モード)
                if (isChecked) {
                    mSavingEnergyModeTextView.setText(R.string.setting_energy_mode_on_text);
                } else {
                    mSavingEnergyModeTextView.setText(R.string.setting_energy_mode_off_text);
                }
                break;
            default:
                super.onCheckedChanged(buttonView, isChecked);
                break;
        }
    }

    /**
     * 初期化処理前の準備
     */
    protected void preInitializeAction() {
        // Unchecking the browser box first makes onCheckedChanged store false and show the
        // other-browser row again; onLogoutFailed uses mIsRelatived to undo this.
        mIsInitialized = true;
        mIsRelatived = mYBrowserRelateCheckBox.isChecked();

        // Unchecking the box clears the preference and shows the other-browser row again.
        if (mIsRelatived) {
            mYBrowserRelateCheckBox.setChecked(false);
        }
        // When logged in, the reset waits for the logout result under REQUEST_LOGOUT_INITIALIZE;
        // otherwise it runs at once.
        if (mYConnectManager.isLogin()) {
            // ログアウトが完了した後に初期化処理を行う
            mYConnectManager.logout(this, REQUEST_LOGOUT_INITIALIZE);
        } else {
            postInitializeAction();
        }
    }

    /**
     * 初期化処理
     */
    protected void postInitializeAction() {
        boolean replyResult = false;
        // Widgets are reset only when the stored data was cleared. Each setChecked below also runs
        // onCheckedChanged, so the saving-energy label and the other-browser preference follow.
        replyResult = pm.initializeData();
        if (replyResult) {
            // 節電モード(バッテリー節約モード)
            mSavingEnergyCheckBox.setChecked(false);
            // 天気
            updateLocationText();
            // 占い
            updateConstellationsText();
            // 検索履歴保存(Yahoo!検索アシスト)
            mSearchAssistCheckBox.setChecked(true);
            clearSearchHistory();
            // 他ブラウザ連動
            mOtherRelateCheckBox.setChecked(false);
            // Yahoo!トピックス
            updateTopicsCatefgoryText();
            // ランチャーカウントクリア
            YJWidgetLauncherManager.clearAllCount(getApplicationContext());
            // Cleared only on success; on failure a renew message is shown and mIsInitialized
            // stays true.
            mIsInitialized = false;
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setMessage(R.string.yjcommon_configure_alert_message_renew);
            alertBuilder.setNegativeButton("OK", null);
            alertBuilder.create();
            mAlertDilaog = alertBuilder.show();
        }
    }

    /**
     * Reads the stored topics category and shows its short name.
     */
    protected void updateTopicsCatefgoryText() {
        String categoryShortNameText = YJWidgetYTopicsManager
                .getCategoryShortNameText(this, YJWidgetYTopicsManager.getCategorySetting(this));
        mTopicsCategoryStateText.setText(categoryShortNameText);
    }

    /**
     * ログイン表示の切り替え
     *
     * @param isCompleted false の場合は処理中表示
     * @param isFailed    true の場合は失敗表示
     */
    protected void changeLoginStatus(boolean isCompleted, boolean isFailed) {
        // With isCompleted false the progress row shows and isFailed is ignored. With (true, true)
        // only the failure row shows. With (true, false) the button row shows, with the current ID
        // when logged in and the login prompt otherwise.
        if (isCompleted) {
            if (isFailed) {
                mLoginButtonView.setVisibility(View.GONE);
                mLoginProgressView.setVisibility(View.GONE);
                mLoginFailView.setVisibility(View.VISIBLE);
            } else {
                if (mYConnectManager.isLogin()) {
                    String yid = mYConnectManager.getYID();
                    mLoginTextView.setText("Yahoo! JAPAN ID");
                    mLoginAccountTextView.setText(yid);
                    mLoginAccountTextView.setVisibility(View.VISIBLE);
                } else {
                    mLoginTextView.setText(R.string.yjweather_settings_login_message);
                    mLoginAccountTextView.setVisibility(View.GONE);
                    mLoginAccountTextView.setVisibility(View.GONE);
                }
                mLoginButtonView.setVisibility(View.VISIBLE);
                mLoginProgressView.setVisibility(View.GONE);
                mLoginFailView.setVisibility(View.GONE);
            }
        } else {
            mLoginButtonView.setVisibility(View.GONE);
            mLoginProgressView.setVisibility(View.VISIBLE);
            mLoginFailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // finish() does not return, so the rest of onResume still runs while the activity closes.
        if (mAction == ACTION_SETTINGS_LOGIN && mFinishFlag) {
            finish();
        }
        mWindowFocused = true;
        // Enables the login button again, since onClick disabled it before launching login or
        // logout.
        mLoginButtonView.setClickable(true);
        changeLoginStatus(true, false);

        // The browser checkbox is shown only when the browser is installed; on Honeycomb the whole
        // row is already hidden.
        if (!YJWidgetBrowserManager.isHoneycomb()) {
            mYBrowserRelateCheckBox
                    .setVisibility(YJWidgetBrowserManager.isYBrowserInstalled(this) ?
                            View.VISIBLE : View.GONE);
        }

        // The label and the ad SDK batch parameter "en_save" both follow the stored power-saving
        // flag on every resume.
        if (pm.getPreferenceSavingEnergyMode()) {
            mSavingEnergyModeTextView.setText(R.string.setting_energy_mode_on_text);
            YJWidgetAdSdkHelper.setBatchParam("en_save", "on");
        } else {
            mSavingEnergyModeTextView.setText(R.string.setting_energy_mode_off_text);
            YJWidgetAdSdkHelper.setBatchParam("en_save", "off");
        }

        updateTopicsCatefgoryText();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop whenever the screen leaves the foreground, and the cookie store is
        // synced.
        mWindowFocused = false;
        // ロケーション処理完了
        mLocationManager.stopLocationUpdates(true);
        CookieUtils.syncCookie();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a builder dialog still on screen so that it is not left attached to a
        // destroyed activity.
        if (mAlertDilaog != null && mAlertDilaog.isShowing()) {
            mAlertDilaog.dismiss();
        }

        if (mLogoutManager != null) {
            mLogoutManager.finish();
        }
        mLocationManager.finish();

        // Pending messages for the three codes are removed before the handler is dropped and the
        // background thread is quit.
        mHandler.removeMessages(HANDLER_CB_RELATE_ON);
        mHandler.removeMessages(HANDLER_CB_RELATE_OFF);
        mHandler.removeMessages(HANDLER_CB_REBIND);
        mHandler = null;
        mHandlerThread.quit();

        super.onDestroy();
    }

    @Override
    protected void initWidgetPackageName() {
        mWidgetPackageName = getPackageName();
    }

    @Override
    public void onLocationCompleted(String cityCode, String latitude, String longitude) {
        // Stores the city code and coordinates, refreshes the weather text from them, then shows
        // the found-location popup.
        pm.setPreferenceWeather(cityCode, latitude, longitude);
        updateLocationText();
        mLocationManager.popupGotLocation(cityCode, null);

    }

    @Override
    public void onLocationCancelled() {
    }

    @Override
    public void onLogoutSucceed(int callFrom) {
        // Only a logout started by a reset goes on to postInitializeAction.
        switch (callFrom) {
            case LOGOUT_INITIALIZE:
                postInitializeAction();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogoutFailed(int callFrom) {
        switch (callFrom) {
            case LOGOUT_INITIALIZE:
                // If the reset logout fails, rechecking the box stores browser linking as true
                // again and hides the other-browser row.
                if (mIsRelatived) {
                    mYBrowserRelateCheckBox.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void invalidBrowser() {
        // Shows a long toast when a browser bind is reported as invalid.
        Toast.makeText(this, R.string.yjcommon_toast_invalid_browser_bind, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onFinishedZeroTapLogin() {
        jp.co.weltalin.yconnect.core.util.AppLogger.debug(TAG, "onFinishedZeroTapLogin");
    }

    @Override
    public void onFinishedRequestLogin() {
        jp.co.weltalin.yconnect.core.util.AppLogger.debug(TAG, "onFinishedRequestLogin");
    }

    public void onFinishedLogout() {
        jp.co.weltalin.yconnect.core.util.AppLogger.debug(TAG, "onFinishedLogout");
    }

    @Override
    public void onFinishedLoginAnotherAccount() {
        jp.co.weltalin.yconnect.core.util.AppLogger.debug(TAG, "onFinishedLoginAnotherAccount");
    }

    @Override
    public void onFinishedLoginSkip() {
    }

    @Override
    public void initTitleBarSetting() {
    }

}
