/*
 * Routes a widget tap to its next screen or app. onCreate and onNewIntent store the incoming
 * intent in mIntent and then call startActivity(), which reads the "activity_name" extra and the
 * action to pick a target, sends count requests and records the UltParam beacon values. execute()
 * adds the widget type, sends the view beacon and launches the target. resetData() then clears the
 * stored state. The activity closes itself from onWindowFocusChanged, so it stays on screen only
 * for the moment of dispatch.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.smrtbeat.SmartBeat;

import jp.co.weltalin.android.common.versioncheck.YVersionCheckService;
import jp.co.weltalin.android.yjwidget_sbm.common.UltParam;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.launcher.YJWidgetLauncherActivity;
import jp.co.weltalin.android.yjwidget_sbm.login.LoginUpdateActivity;

public class YJWidgetSetupGuideActivity extends YJWidgetBaseActivity {
    
    /**
     * Intent for the dispatch in progress; replaced by onNewIntent and set to null by resetData().
     */
    private Intent mIntent = null;
    /**
     * Value of the "activity_name" extra, which selects the branch in startActivity() and decides
     * whether execute() shows the calendar toast.
     */
    private String mActivityType = null;
    /**
     * Action of the incoming intent; it matters only when no activity type before the ACTION_MAIN
     * branch matches, and resetData() sets it to ACTION_MAIN rather than null.
     */
    private String mAction = null;
    private YJWidgetPreferenceManager mPreferenceManager;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        setContentView(R.layout.activity_guide);
        YJWidgetAdSdkHelper.doStartBeacon(YJWidgetSetupGuideActivity.this, "2080280637");
        startActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SmartBeat.notifyOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartBeat.notifyOnPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIntent = intent;
        // A tap that arrives while this activity exists comes here rather than to onCreate, so
        // mIntent is replaced before dispatching or the earlier tap's extras would drive the
        // routing.
        startActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // With no WebView, the activity finishes as soon as it gains focus; with one, it finishes
        // when focus is lost; the isFinishing check keeps finish() from being requested twice.
        if (null == mWebView && hasFocus && !isFinishing()) {
            finish();
        } else if (null != mWebView && !hasFocus && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * This no-argument overload is separate from Activity.startActivity(Intent), which the body
     * calls to launch screens. Branches that launch or finish by themselves return early. All
     * others fall through to execute(). An unmatched type, such as "search_ranking_list", leaves a
     * bare ACTION_VIEW intent with no class and no data, which nothing opens: it is dropped.
     */
    public void startActivity() {
        // Sent on every dispatch, including those from onNewIntent, unlike the beacon in onCreate,
        // which is sent once per creation.
        YJWidgetAdSdkHelper.doStartBeacon(getApplicationContext(), getString(R.string.ad_appYid));
        Intent sendIntent = null; // 次に開くアクティビティのインテント
        UltParam ultParam = null;

        if (!TextUtils.isEmpty(YJWidgetDeviceConfig.getUpdateXmlUrl())) {
            //アップデートチェック
            YVersionCheckService.a(YJWidgetSetupGuideActivity.this, false, false);
        }
        // When mIntent is null, both fields keep whatever values they had before.
        if (mIntent != null) {
            mActivityType = mIntent.getStringExtra("activity_name");
            mAction = mIntent.getAction();
        }
        sendIntent = new Intent(Intent.ACTION_VIEW);
        // This reads getIntent(), the intent the activity was created with, not mIntent; execute()
        // later overwrites the extra with the one from mIntent.
        sendIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE"));

        //初回タップ時間を保存する
        mPreferenceManager = new YJWidgetPreferenceManager(YJWidgetSetupGuideActivity.this);
        // Zero means no tap has been stored yet, so the first-tap time is written once and later
        // taps leave it unchanged.
        if (mPreferenceManager.getPreferenceFirstTapTime() == 0) {
            mPreferenceManager.setPreferenceFirstTapTime(System.currentTimeMillis());
        }

        //アイコンタップ前に実行
        if ("ymail".equals(mIntent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE"))) {
            // Ymailアイコンタップ時トラッキング
            ultParam = new UltParam("nav", "mail ", "0");
        }

        //タップアクションを元にActivity呼び出し
        if ("launcher".equals(mActivityType)) {
            // Each matched branch sets the target and an UltParam (sec, slk, pos) for execute()'s
            // view beacon, replacing any value set by the ymail check above.
            sendIntent.setClass(YJWidgetSetupGuideActivity.this, YJWidgetLauncherActivity.class);
            ultParam = new UltParam("nav", "srvlst", "0");
        } else if ("location".equals(mActivityType)) {
            sendIntent.setClass(YJWidgetSetupGuideActivity.this, YJWidgetLocationServiceActivity.class);
            ultParam = new UltParam("nav", "loco", "0");
        } else if ("calender".equals(mActivityType)) {
            // Calendar sets no class: it forwards the tapped data URI so the system resolves a
            // handler, and DETAIL_VIEW defaults to true when the extra is absent.
            sendIntent.setData(mIntent.getData());
            sendIntent.putExtra("DETAIL_VIEW", mIntent.getBooleanExtra("DETAIL_VIEW", true));

            //[Ruler][Widget][CountURI]
            String rdUrl = mRdManager.getRdWidgetTapUrl("calender", null, mWidgetType);
            mRdManager.doHttpRequest(rdUrl);

            //ウィジェットタップ時トラッキング
            ultParam = new UltParam("nav", "calendar", "0");
        } else if ("setting".equals(mActivityType)) {
            // The index and action are forwarded unchanged, each defaulting to 0 when the extra is
            // missing.
            int index = mIntent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 0);
            if (index == -1) {
                sendIntent.setClass(this, YJWidgetSettingsTopActivity.class);
            } else {
                sendIntent.setClass(this, YJWidgetSettingsTopActivity.class);
            }
            sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", index);
            sendIntent.putExtra(
                    "jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION",
                    mIntent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 0));

            boolean isNotibicationClick =
                    mIntent.getBooleanExtra("jp.co.weltalin.android.yjwidget.EXTRA_NOTIFICATION_CLICK", false);
            // Notification taps add only a count request here; the beacon below is set for every
            // settings tap.
            if (isNotibicationClick) {
                // Rulerのみ投げる
                String rdUrl = mRdManager.getRdCountUrl("notification");
                mRdManager.doHttpRequest(rdUrl);
            }

            ultParam = new UltParam("sh", "config", "0");
        } else if ("search".equals(mActivityType)) {
            sendIntent.setClass(YJWidgetSetupGuideActivity.this, YJWidgetSearchActivity.class);
            // REORDER_TO_FRONT brings an existing search activity forward instead of stacking a
            // new one.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            sendIntent.putExtra("widget", true);
            sendIntent.putExtra("word", mIntent.getStringExtra("word"));
            ultParam = new UltParam("sh", "srchbox", "0");
        } else if ("voice_search".equals(mActivityType)) {
            // On API 23 and above without RECORD_AUDIO, it requests the permission with code 1 and
            // stops; onRequestPermissionsResult calls callVoiceApp() once it is granted. Below API
            // 23 it goes straight to callVoiceApp().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // 録音権限を要求する
                requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, 1);
                return;
            }
            callVoiceApp();
            // Returns so the bare ACTION_VIEW sendIntent built above never reaches execute();
            // callVoiceApp() has already launched and reset.
            return;
        }
        else if ("browser".equals(mActivityType)) {
            Uri uri = mIntent.getData();
            String startModuleType = mIntent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE");
            String startModuleTypeParam = mIntent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM");
            String widgetType = mIntent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE");
            String url = null;
            boolean isCountUri = true;

            // With no URI there is nothing to open, so the state is cleared and the activity
            // closes without launching.
            if (uri == null) {
                resetData();
                finish();
                return;
            }
            // A missing module type still opens the tapped URI but skips the count request.
            if (TextUtils.isEmpty(startModuleType)) {
                isCountUri = false;
            } else if ("ytop".equals(startModuleType)) {
                // "ytop" replaces the tapped URI with the configured top page URL and skips the
                // count request.
                url = YJWidgetDeviceConfig.getYTopUrl(YJWidgetDeviceConfig.YTOP_URL_WGT);
                ultParam = new UltParam("sh", "ybrowser", "0");
                isCountUri = false;
            } else if ("ytop".equals(startModuleType)) {
                url = YJWidgetDeviceConfig.getYTopUrl(YJWidgetDeviceConfig.YTOP_URL_SCH);
                ultParam = new UltParam("sh", "ybrowser", "0");
                isCountUri = false;
            } else if ("ytopics_list".equals(startModuleType) && !mPreferenceManager.getPreferenceSettingTopicsShow()) {
                //Yトピックスが非表示設定の場合は、トピックス設定画面を表示
                sendIntent.setClass(this, YJWidgetSettingsTopActivity.class);
                // When topics are hidden, the settings screen opens with index 1 and action 4
                // instead of the browser.
                sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 1);
                sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 4);
                sendIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", widgetType);
                startActivity(sendIntent);//resetData()する前に起動が必要
                resetData();
                return;
            }

            // These checks run after the chain above, so they set the beacon for module types that
            // pass through it.
            if ("ytopics".equals(startModuleType)) {
                ultParam = new UltParam("nav", "topics", "0");
            }
            if ("search_ranking".equals(startModuleType)) {
                ultParam = new UltParam("sh", "rt_burs ", "0");
            }

            //[Ruler][Widget][CountURI]
            if (isCountUri && !TextUtils.isEmpty(widgetType)) {
                // Sent only when the module type was not cleared above and the tap carried a
                // widget type extra; the URL is built from the inherited mWidgetType field.
                String countUrl = mRdManager.getRdWidgetTapUrl(startModuleType, startModuleTypeParam, YJWidgetDeviceConfig.getFr(), mWidgetType);
                mRdManager.doHttpRequest(countUrl);
            }

            // Falls back to the tapped URI when no module type supplied a URL; for "ytopics", for
            // example, url is still null here, so the tapped URI is opened.
            if (TextUtils.isEmpty(url)) {
                url = uri.toString();
            }
            // sendIntent is replaced, so the widget-type extra put earlier is lost; the one put
            // below is overwritten in execute() by the extra from mIntent.
            sendIntent = YJWidgetBrowserManager.getBrowserIntent(this, url);
            sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", startModuleType);
            sendIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
        } else if ("yconnect_login_update".equals(mActivityType)) {
            sendIntent.setClass(this, LoginUpdateActivity.class);
        } else if (Intent.ACTION_MAIN.equals(mAction)) {
            sendIntent.setClass(YJWidgetSetupGuideActivity.this, YJWidgetSearchActivity.class);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ultParam = new UltParam("sh", "srchbox", "0");
        } else if ("external".equals(mActivityType)) {
            String startModuleType = mIntent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE");
            String startModuleTypeParam = mIntent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM");

            //[Ruler][Widget][CountURI]
            String countUrl = mRdManager.getRdWidgetTapUrl(startModuleType, startModuleTypeParam, YJWidgetDeviceConfig.getFr(), mWidgetType);
            mRdManager.doHttpRequest(countUrl);

            // getLaunchIntentForPackage returns null when the package has no launch entry; a null
            // sendIntent passes the check below, and execute() then neither launches nor resets.
            sendIntent = getPackageManager().getLaunchIntentForPackage(mIntent.getStringExtra("packageName"));
        } else if ("smarttool".equals(mActivityType)) {
            sendIntent.setClass(this, YJWidgetSmarttoolActivity.class);
            //activityTaskModel
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        // An intent that has a component or a data URI passes; the launch intent from
        // getLaunchIntentForPackage carries a component.
        if (sendIntent != null && sendIntent.getComponent() == null && sendIntent.getData() == null) {
            resetData();
            finish();
            return;
        }
        execute(sendIntent, ultParam);
    }

    /**
     * Launches sendIntent after copying the widget type from mIntent. The view beacon goes out
     * before the launch, so it is sent even if the launch then fails. On ActivityNotFoundException
     * only the calendar type is absorbed with a toast; any other type rethrows and skips
     * resetData(). A null sendIntent does nothing.
     */
    private void execute(Intent sendIntent, UltParam ultParam) {
        if (sendIntent != null) {
            //widget種類を送る
            if (mIntent != null) {
                sendIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mIntent.getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE"));
            }
            try {
                // UT送出
                if (ultParam != null) {
                    YJWidgetAdSdkHelper.doViewBeacon(ultParam.sec, ultParam.slk, ultParam.pos);
                }
                startActivity(sendIntent);
            } catch (NullPointerException e) {
            } catch (ActivityNotFoundException e) {
                if ("calender".equals(mActivityType)) {
                    Toast.makeText(YJWidgetSetupGuideActivity.this, R.string.ex_calender_label, Toast.LENGTH_SHORT).show();
                } else {
                    throw e;
                }
            }
            resetData();
        }
    }

    /**
     * Clears dispatch state after a launch or early exit.
     */
    private void resetData() {
        mIntent = null;
        mActivityType = null;
        mAction = Intent.ACTION_MAIN;
    }

    @Override
    public void initTitleBarSetting() {
        // requestWindowFeature takes effect only before content is set, so this hook must run
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    //[RuntimePermission]
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request in the voice_search branch; a denial or an empty result,
            // as when the request is cancelled, launches nothing.
            case 1: {
                //音声入力用
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callVoiceApp();
                }
            }
            default:
                break;
        }
    }

    /**
     * Builds the voice search intent and sends it through execute() with the voice-search beacon,
     * so it gets the same widget-type copy, launch and reset as other taps.
     */
    private void callVoiceApp(){
        Intent sendIntent = YJWidgetVAssistManager.getVoiceIntent(YJWidgetSetupGuideActivity.this);
        UltParam ultParam = new UltParam("sh", "vsrch", "0");
        execute(sendIntent, ultParam);
    }
}
