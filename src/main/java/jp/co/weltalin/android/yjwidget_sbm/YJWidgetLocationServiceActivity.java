/*
 * Shows the device's current address in a dialog with shortcuts to a map, a transit route search
 * and a nearby-place search. On start it reuses the address and coordinates saved in preferences
 * when the last lookup is under ten minutes old. Otherwise it picks a location provider, gets
 * consent or runtime permission, requests updates, and shows a spinner guarded by a 15-second
 * timeout message on mHandler. The first fix is sent to a reverse-geocoding request. Its
 * completion callback stores the first result's address and coordinates with the request time and
 * opens the result dialog. Error, cancel and refusal paths end in a dialog or a finish, and
 * manageGpsError can retry a failed GPS lookup on the network provider through mIsRetry.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import jp.co.weltalin.android.ycommonwidget.yolp.ApiListener;
import jp.co.weltalin.android.ycommonwidget.yolp.GeoCoderRequest;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchItem;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchResultParser;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchResults;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

/**
 * 位置情報取得のActivityです。
 **/
public class YJWidgetLocationServiceActivity extends YJWidgetBaseActivity
        implements android.content.DialogInterface.OnCancelListener, LocationListener, View.OnClickListener, ApiListener {

    /**
     * The four URL templates are filled with plain String.replace; coordinates go in as they
     * stand, while the FROM address is percent-encoded by the caller before insertion.
     */
    private static final String MAP_URI = "http://map.weltalin.co.jp/maps?lat={LATITUDE}&lon={LONGITUDE}&z=18&ei=utf8"; //YahooMap遷移URL
    private static final String TRAIN_APP_URI = "ytransit://conditions?prop=yjwidget&from={FROM}&type=1"; //Yahoo!路線Appスキーム生成URL
    private static final String TRANSIT_WEB_URL = "http://transit.loco.weltalin.co.jp/?from={FROM}&ei=utf-8"; //Yahoo!路線Web生成URL
    private static final String LOCO_SEARCH_URL = "http://search.loco.weltalin.co.jp/search?dist=1&lat={LATITUDE}&lon={LONGITUDE}&is_gps=true"; //Yahoo!ロコ遷移URL
    /**
     * Compared with every installed package name in onCreate, and also set as the explicit target
     * package of the transit app intent.
     */
    private static final String APP_TRAIN = "jp.co.weltalin.android.apps.transit"; //起動対象アプリのパッケージ名
    /**
     * 10 * 60 * 1000 = 600000 ms; a saved lookup younger than this is shown again instead of
     * requesting a new location, and the l suffix keeps the product a long.
     */
    private static final long passTime = 10 * 60 * 1000l; //経過時間定義

    public LocationManager mLocationManager = null; //ロケーションマネージャ
    protected YJWidgetPreferenceManager mPrefManager = null; //設定情報マネージャ
    /**
     * Set by onConfirmed and lives only as long as this instance; the stored preference covers
     * later instances.
     */
    private boolean mConfirm = false; //ダイアログ確認フラグ
    public ProgressDialog mProgressDialog = null; //プログレスダイアログ
    public AlertDialog mAlertDialog = null; // メッセージダイアログ
    /**
     * True from a successful reverseSearch call until stopLocationUpdates(true); while set,
     * onLocationChanged ignores further fixes so only one geocoding request runs.
     */
    boolean localSearchApiProcessing = false; //逆ジオAPIリクエスト処理中フラグ
    /**
     * Created in onCreate with mAppId and nulled in onDestroy; requestLocalSearchApi finishes the
     * activity when it is null.
     */
    private GeoCoderRequest mYOLPManager = null;
    protected LayoutInflater mInflater; // LayoutInflater

    private String mAddress = null; //YOLP住所データ
    /**
     * Key of the pending reverse-geocoding request, passed to cancel when a lookup is aborted;
     * null means there is nothing to cancel.
     */
    private String mLocalSearchUrl = null; //LocalSearchUrl
    private boolean mIsAppTrain = false; //Yahoo!路線アプリ存在フラグ

    /**
     * Starts true, so a lookup runs unless onStart finds a fresh saved result; popupGotLocation
     * also uses it to choose between the fresh-result and saved-result buttons.
     */
    boolean mRequestFlag = true; //リクエストフラグ

    private String mLatitude; //緯度情報

    private String mLongitude; //経度情報

    /**
     * Provider chosen by getGpsLocation, null when neither GPS nor network is enabled; the
     * permission path and manageGpsError read it later.
     */
    private String mProviderName = null;

    /**
     * Set only by retryGetGpsLocation; it makes the next provider choice skip GPS and makes
     * setProcessingImage keep the existing spinner, then startLocationUpdates clears it.
     */
    private boolean mIsRetry = false;

    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's location
     * permission request.
     */
    private static final int REQUEST_PERMISSION_LOCATION = 12111;

    /**
     * 位置情報取得タイムアウト用ハンドラー。
     */
    private final Handler mHandler = new LocationMessageHandler(this);

    /**
     * インスタンスが生成された際に呼ばれます。
     * このActivityにおいて、一度だけ呼ばれます。
     *
     * @param savedInstanceState 保存された状態。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting管理ManagerのInstanceを取得
        mPrefManager = new YJWidgetPreferenceManager(this.getApplicationContext());
        
        // Saved values from the last successful lookup; onStart needs all three, plus a request
        // time, before it may skip a new lookup.
        mAddress = mPrefManager.getPreferenceLocationServiceAddress();
        mLatitude = mPrefManager.getPreferenceLocationServiceLatitude();
        mLongitude = mPrefManager.getPreferenceLocationServiceLongitude();

        // ロケーションマネージャ取得
        super.setContentView(R.layout.locationservice);
        mLocationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        mYOLPManager = new GeoCoderRequest(mAppId);

        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = getPackageManager();
        // The flag ends true if any installed package equals APP_TRAIN, and createTransitIntent
        // then opens the app instead of the browser.
        packages = pm.getInstalledApplications(0);
        for(ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equals(APP_TRAIN)) {
                mIsAppTrain = true;
            }
        }
        mInflater = LayoutInflater.from(this);

        // 総合広告ロギング
        YJWidgetAdSdkHelper.send(getApplicationContext(), "2080179925");
    }

    /**
     * Activityがユーザに継続的に表示される際に呼ばれます。
     * 複数回呼ばれることもあります。
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 前回リクエストの時間を取得
        long timeRequest = mPrefManager.getPreferenceLocationServiceTimeRequest();
        // The freshness check runs only when a timestamp and all three saved values exist;
        // otherwise mRequestFlag keeps its previous value. Example: saved 4 minutes ago gives
        // 240000 < 600000, so the flag becomes false and the saved address is shown.
        if (timeRequest != 0 && mAddress != null
                && mLatitude != null && mLongitude != null) {
            long elapsedTime = System.currentTimeMillis() - timeRequest; // 経過時間計算
            // 経過時間が10分以内か？
            if (elapsedTime < passTime) {
                mRequestFlag = false;
            } else {
                mRequestFlag = true;
            }
        }
        // mAlertDialog生存&タップ処理しないように破棄
        if (mAlertDialog != null) {
            // A dialog left from before the activity was stopped is dropped so its buttons cannot
            // act after the restart; the branch below shows a new one.
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        
        // どこでも位置情報ダイアログを表示するか？
        if(mRequestFlag) {
            // 位置情報を取得
            getGpsLocation();
        } else {
            // どこでも位置情報ダイアログを表示
            if (mAlertDialog == null) {
                // Shows the saved address with the option to fetch a new location.
                popupGotLocation();
            }
        }
    }


    /**
     * Activityが終了する際に呼ばれます。
     * メモリ解放などの後処理を行います。
     */
    @Override
    protected void onDestroy() {
        // Pending geocoder requests are cancelled before the reference is dropped, and dialogs are
        // closed so they do not outlive the activity.
        if (mYOLPManager != null) {
            mYOLPManager.cancelAll();
            mYOLPManager = null;
        }

        // パラメータデータ破棄
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mLocationManager != null) {
            removeUpdates();
        }

        mProviderName = null;
        mIsRetry = false;

        super.onDestroy();
    }

    @Override
    protected void initAppId() {
        // APP_ID状態遷移
        mAppId = this.getIntent().getStringExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_APP_ID");
        // Without an app id in the launching intent, a resource value is chosen by the device's
        // widget type.
        if (mAppId == null) {
            if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceConfig.getDeviceWidgetType())) {
                mAppId = this.getString(R.string.app_id_usbra);
            } else {
                mAppId = this.getString(R.string.app_id);
            }
        }
    }

    @Override
    public void initTitleBarSetting() {
        // Hides the window title; Android requires this feature request before content is added to
        // the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * GPSの位置情報を取得します。
     */
    protected void getGpsLocation() {
        // ロケーションマネージャ
        if(mLocationManager == null) {
            popupGpsNoBuild();
        } else {
            // 位置情報サービス有効／無効判定
            boolean isEnableNetwork = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if(mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !mIsRetry) {
                mProviderName = LocationManager.GPS_PROVIDER;
            } else if (isEnableNetwork){
                mProviderName = LocationManager.NETWORK_PROVIDER;
            } else {
                mProviderName = null;
            }

            if(mProviderName == null) {
                // 位置情報サービス無効
                popupGpsSettings();
            } else {
                // 位置情報を毎回取得するか?
                String runtimeConfirm = mPrefManager.getPreferenceLocationServiceConfirmDialog();
                // Any non-null stored value counts as a standing consent, so the consent step is
                // skipped either then or after onConfirmed in this instance.
                if(mConfirm || runtimeConfirm != null) {
                    // 位置情報取得
                    startLocationUpdates(mProviderName);
                } else {
                    // 位置情報サービス有効
                    popupGpsConfirm(mProviderName);
                }
            }
        }
    }

    private void startLocationUpdates(final String providerName) {
        if(providerName == null) {
            popupGpsSettings();
        } else if(mLocationManager == null) {
            popupGpsNoBuild();
        } else {
            // mIsRetry is cleared only after the request, because setProcessingImage inside it
            // must still see the retry state to keep the current spinner.
            requestLocationUpdates(providerName);
            mIsRetry = false;
        }
    }

    private void removeUpdates() {
        if (mLocationManager != null) {
            // Uses the same fine-or-coarse permission check as requestLocationUpdates; without
            // either permission nothing is removed.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                mLocationManager.removeUpdates(this);
            }
        }


    }

    private void requestLocationUpdates(final String providerName) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // The spinner and the 15-second timeout are armed before updates start; updates are
            // asked at most every 60000 ms with no minimum distance.
            setProcessingImage(providerName);
            mLocationManager.requestLocationUpdates(providerName, 60000, 0, this);

        } else {
            // Without permission the runtime request is made; a grant comes back through
            // onRequestPermissionsResult into onConfirmed, which calls this path again.
            requestPermissionsForLocation();
        }
    }


    /**
     * GPSアプリ要求の広域逆ジオコーディングを停止、および関係リソースのクリア、ダイアログのクローズを行います。
     *
     * @param abort アプリ要求の広域逆ジオコーディングを中止するか。
     */
    final void stopLocationUpdates(boolean abort) {

        // 位置情報の取得停止
        removeUpdates();

        // 逆ジオAPIリクエストキャンセル
        if (abort) {
            // With abort true the pending geocoding request is cancelled and the spinner closed;
            // with abort false only location updates stop, so the spinner stays for geocoding or a
            // retry.
            if (mLocalSearchUrl != null) {
                mYOLPManager.cancel(mLocalSearchUrl);
                mLocalSearchUrl = null;
            }
            localSearchApiProcessing = false;
            unsetProcessingImage();
        }

    }


    /**
     * アプリ要求の広域逆ジオコーディングを呼び出します。
     *
     * @param l Location位置情報。
     */
    public void requestLocalSearchApi(Location l) {
        if (mYOLPManager == null) {
            finish();
        } else {
            // The listener and location are set before the request is sent; paging 1, 1 asks for a
            // single result, the first.
            mYOLPManager.setListener(this);
            mYOLPManager.setLocation(l);
            mYOLPManager.setPaging(1, 1);
            try {
                mYOLPManager.reverseSearch();
            } catch (Exception e) {
                stopLocationUpdates(true);
                popupGpsError();
                return;
            }
            try {
                // The URL is rebuilt only as the cancel key; if building fails the key stays null
                // and stopLocationUpdates skips the cancel.
                mLocalSearchUrl = mYOLPManager.buildReverseUrl();
            } catch (Exception e) {
                e.printStackTrace();
                mLocalSearchUrl = null;
            }
            // Set only after the request was sent, so a failed send leaves later fixes free to try
            // again.
            localSearchApiProcessing = true;
        }
    }

    /**
     * チェックボックス付きダイアログを表示します。
     *
     * @param providerName プロバイダ名。
     */
    public void popupGpsConfirm(final String providerName) {
        // checkboxダイアログ表示
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            // From Android M on, the checkbox dialog is replaced by the runtime permission flow,
            // whose grant calls onConfirmed(true, ...) and so also stores the standing consent.
            requestPermissionsForLocation();

        } else {

            View view = mInflater.inflate(R.layout.confirm, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.confirm_do_not_display);
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(R.string.confirmation);
            b.setView(view);
            b.setPositiveButton("OK", new ConfirmCheckBoxListener(this, checkBox, providerName));
            b.setNegativeButton(getString(R.string.dialog_choice_no), new FinishOnClickListener(this));
            b.setOnCancelListener(this);
            b.create();
            mAlertDialog = b.show();
        }
    }

    /**
     * 位置情報の取得が承認された際の処理です。
     *
     * @param dosetChecked 次回以降ダイアログを表示しないか。
     * @param providerName プロバイダ名。
     */
    final void onConfirmed(final boolean dosetChecked, final String providerName) {
        // The stored preference makes later getGpsLocation calls skip the consent step, while
        // mConfirm covers only this instance.
        if (dosetChecked) {
            mPrefManager.setPreferenceLocationConfirmDialog();
        }
        mConfirm = true;
        startLocationUpdates(providerName);
    }

    /**
     * 位置情報が無効の際に表示される、設定画面への遷移ダイアログを表示します。
     */
    public void popupGpsSettings() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.confirmation);
        b.setMessage(R.string.location_service_start_info);
        b.setPositiveButton(getString(R.string.dialog_choice_location_settings), new OpenLocationSettingsListener(this));
        b.setNegativeButton(getString(R.string.dialog_choice_no), new FinishOnDismissListener(this));
        b.setOnCancelListener(this);
        b.create();
        mAlertDialog = b.show();
    }

    /**
     * 現在地位置取得ダイアログを表示します。
     */
    public void popupGotLocation() {
        // No dialog is built for an activity that is already finishing.
        if (!isFinishing()) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            View view = mInflater.inflate(R.layout.locationservice_dialog, null);
            TextView location = (TextView) view.findViewById(R.id.location);
            RelativeLayout locationMap = (RelativeLayout)view.findViewById(R.id.locationMap);
            RelativeLayout locationTransit = (RelativeLayout)view.findViewById(R.id.locationTransit);
            RelativeLayout locationLoco = (RelativeLayout)view.findViewById(R.id.locationLoco);

            locationMap.setOnClickListener(this);
            locationTransit.setOnClickListener(this);
            locationLoco.setOnClickListener(this);

            b.setView(view);
            String loc = "";
            // With mRequestFlag true the text reports a fresh result and OK ends the screen; with
            // it false the saved result is shown with a button to fetch again.
            if(mRequestFlag) {
                b.setTitle(R.string.confirmation);
                loc = getString(R.string.location_service_got_location);
                b.setNegativeButton(getString(R.string.dialog_choice_ok), new FinishOnNeutralListener(this));
            } else {
                b.setTitle(R.string.confirmation);
                loc = getString(R.string.locationservice_information);
                b.setPositiveButton(getString(R.string.locationservice_get), new RetryGpsClickListener(this));
                b.setNegativeButton(getString(R.string.dialog_choice_no), new FinishOnPositiveListener(this));
            }
            // The {LOCATION} placeholder in the chosen message is replaced by the current address.
            loc = loc.replace("{LOCATION}", mAddress);
            location.setText(loc);
            b.setOnCancelListener(this);
            b.create();
            mAlertDialog = b.show();
        }
    }

    /**
     * 位置情報取得未対応端末の場合に表示されます。
     */
    public void popupGpsNoBuild() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.confirmation);
        b.setMessage(R.string.dialog_unsupport_mgs);
        b.setPositiveButton("OK", new FinishOnNegativeListener(this));
        b.setOnCancelListener(this);
        b.create();
        mAlertDialog = b.show();
    }

    /**
     * 位置情報取得エラー時の処理を行います。
     * GPSで失敗しネットワークが有効な場合はリトライします。
     */
    final void manageGpsError() {
        // Retry happens only when the failed provider was GPS and network is enabled;
        // stopLocationUpdates(false) keeps the spinner so the retry continues under it. Any other
        // failure aborts and shows the error dialog.
        if (LocationManager.GPS_PROVIDER.equals(mProviderName)
                && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            stopLocationUpdates(false);
            retryGetGpsLocation();
        } else {
            stopLocationUpdates(true);
            popupGpsError();
        }
    }

    private void retryGetGpsLocation() {
        // Set before getGpsLocation so its provider choice skips GPS and falls to network.
        mIsRetry = true;
        getGpsLocation();
    }

    /**
     * 位置情報取得エラー時に表示されます。
     */
    public void popupGpsError() {
        if (!isFinishing()) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(R.string.confirmation);
            b.setMessage(R.string.dialog_gps_error_mes);
            b.setPositiveButton("OK", new FinishOnGpsErrorListener(this));
            b.setOnCancelListener(this);
            b.create();
            mAlertDialog = b.show();
        }
    }

    /**
     * 現在地取得のプログレスダイアログを表示します。
     *
     * @param s プロバイダ名。
     */
    public void setProcessingImage(String s) {
        // On a retry the existing spinner is kept; otherwise any old one is closed and a new one
        // shown.
        if (!mIsRetry) {
            unsetProcessingImage();

            mProgressDialog = getProgressDialog();
        }
        // obtainMessage gives what 0, so removeMessages(0) cancels the previous timeout before a
        // new one is sent. The message carries the provider name, which lastLocation later reads.
        mHandler.removeMessages(0);
        Message m = mHandler.obtainMessage();
        m.obj = s;
        mHandler.sendMessageDelayed(m, 15000L);
    }

    /**
     * 現在地取得のプログレスダイアログを取得します。
     *
     * @return 現在地取得のProgressDialog
     */
    private ProgressDialog getProgressDialog() {
        ProgressDialog m = new ProgressDialog(this);
        m.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m.setMessage(getString(R.string.gps_processing));
        m.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_choice_no),
                new StopLocationClickListener(this));
        m.setOnCancelListener(this);
        m.show();
        return m;
    }

    /**
     * 現在地取得のプログレスダイアログを閉じます。
     */
    public void unsetProcessingImage() {
        // The timeout is removed with the spinner so a closed lookup does not fire a later
        // timeout.
        mHandler.removeMessages(0);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 位置情報取得に失敗した場合の処理を行います。
     *
     * @param m メッセージ引数
     * @return 最終的に取得できた現在地位置。
     */
    final Location lastLocation(Message m) {
        // Returns the provider's last known location for the provider name in m.obj, or null when
        // neither location permission is granted or the call throws.
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                return mLocationManager.getLastKnownLocation((String) m.obj);
            }
        } catch (Exception e) {
            // 権限エラー等
            e.printStackTrace();
        }
        return null;
    }

    /**
     * YahooMap画面を起動します。
     *
     * @param latitude Yahoo!マップの緯度。
     * @param longitude Yahoo!マップの経度。
     */
    private void createMapIntent(String latitude, String longitude) {
        // YahooMap画面起動
        String requestUrl = MAP_URI.replace("{LATITUDE}", latitude);
        // Coordinates are inserted unencoded.
        requestUrl = requestUrl.replace("{LONGITUDE}", longitude);
        Uri uri = Uri.parse(requestUrl);
        startActivityBrowse(uri.toString(), "map");
    }

    /**
     * Yahoo!路線App、もしくはWeb画面を起動します。
     * Yahoo!路線Appがインストールされている場合はAppが起動します。
     * インストールされていない場合はブラウザを起動します。
     */
    private void createTransitIntent() {
        // The app gets an explicit ACTION_EDIT intent with the address encoded by Uri.encode, and
        // the browser URL uses URLEncoder. Example: "a b" becomes "a%20b" for the app and "a+b"
        // for the web URL.
        if (mIsAppTrain) {
            // Yahoo!路線アプリ起動
            String requestUri = TRAIN_APP_URI.replace("{FROM}", Uri.encode(mAddress));
            Intent i = new Intent();
            i.setPackage(APP_TRAIN);
            i.setAction(Intent.ACTION_EDIT);
            i.setData(Uri.parse(requestUri));
            startActivityApp(i, "transit");
        } else {
            String requestUri;
            try {
                requestUri = TRANSIT_WEB_URL.replace("{FROM}", URLEncoder.encode(mAddress, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If UTF-8 is unsupported, the page opens with an empty FROM value.
                String requestUrl = TRANSIT_WEB_URL.replace("{FROM}", "");
                requestUri = requestUrl;
            }
            startActivityBrowse(requestUri, "transit");
        }
    }

    /**
     * Yahoo!ロコを起動します。
     *
     * @param latitude Yahoo!ロコの緯度。
     * @param longitude Yahoo!ロコの経度。
     */
    private void createLocoIntent(String latitude, String longitude) {
        String requestUri;
        requestUri = LOCO_SEARCH_URL.replace("{LATITUDE}", latitude);
        requestUri = requestUri.replace("{LONGITUDE}", longitude);
        startActivityBrowse(requestUri, "locosearch");
    }

    /**
     * インテントで指定したアプリを起動します。
     *
     * @param i インテント。
     * @param moduleType モジュールタイプ。
     */
    private void startActivityApp(Intent i, String moduleType) {
        // The RD log request for the module type is sent after the launch, as in
        // startActivityBrowse.
        startActivity(i);
        // RDログ送信
        String rdString = mRdManager.getRdLocationSearviceUrl(moduleType);
        mRdManager.doHttpRequest(rdString);
    }

    /**
     * ブラウザを立ち上げます。
     *
     * @param url 遷移先Url。
     * @param moduleType モジュールタイプ。
     */
    private void startActivityBrowse(String url, String moduleType) {
        // The browser intent carries the module type and the widget type as extras.
        Intent i = YJWidgetBrowserManager.getBrowserIntent(this, url);
        i.setAction(Intent.ACTION_VIEW);
        i.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", moduleType);
        i.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
        startActivity(i);
        // RDログ送信
        String rdString = mRdManager.getRdLocationSearviceUrl(moduleType);
        mRdManager.doHttpRequest(rdString);
    }

    @Override
    public void onLocationChanged(Location location) {
        // 位置情報取得完了
        if (!localSearchApiProcessing) {
            // Updates stop without aborting, which keeps the spinner while the fix is geocoded;
            // the flag set by requestLocalSearchApi then blocks later fixes.
            stopLocationUpdates(false);
            requestLocalSearchApi(location);
            removeUpdates();
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
        // Disabling the provider aborts the lookup and closes the spinner without showing an error
        // dialog.
        stopLocationUpdates(true);
    }

    @Override
    public void onProviderEnabled(String provider) {
        // 位置情報サービス有効化時
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
            case LocationProvider.AVAILABLE:
                break;
            // OUT_OF_SERVICE aborts the lookup. TEMPORARILY_UNAVAILABLE keeps waiting for the
            // timeout. AVAILABLE and unknown codes are ignored.
            case LocationProvider.OUT_OF_SERVICE:
                stopLocationUpdates(true);
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                break;
            default:
                break;
        }

    }

    /**
     * LocationServiceを有効にします。
     */
    protected void enableLocationManager() {
        // ロケーションマネージャを取得する
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Cancellation needs no handling because stopLocationUpdates already clears the related state.
     */
    @Override
    public void onYOLPApiCancelled(int requestId, String url) { }

    @Override
    public void onYOLPApiComplete(int requestId, String url, byte[] userData) {
        // The address is cleared first, so every failure path below leaves it null.
        mAddress = null; //住所データをクリア
        SearchResults results;
        try {
            results = SearchResultParser.parse(userData);
        } catch (Exception e) {
            stopLocationUpdates(true);
            popupGpsError();
            return;
        }
        // Only the first result is used, and it must have a non-empty address, else the error
        // dialog is shown.
        if (results != null && results.size() > 0) {
            SearchItem item = results.get(0);
            if(item == null || TextUtils.isEmpty(item.address)) {
                stopLocationUpdates(true);
                popupGpsError();
            } else {
                mAddress = item.address;
                mLatitude = String.valueOf(item.latitude);
                mLongitude = String.valueOf(item.longitude);

                // The spinner is closed before the result dialog opens, and the saved values and
                // time let a restart within ten minutes reuse this result.
                stopLocationUpdates(true);
                popupGotLocation();

                // 最新位置情報を保存する
                mPrefManager.setPreferenceLocationGeo(mAddress, mLatitude, mLongitude);
                // 最終リクエスト時間保存
                mPrefManager.setPreferenceLocationServiceTimeRequest();
            }
        } else {
            stopLocationUpdates(true);
            popupGpsError();
        }
    }

    @Override
    public void onClick(View v) {
        // The map and place search use the current coordinates, and the transit search uses the
        // address.
        switch (v.getId()) {
            case R.id.locationMap:
                // YahooMap画面起動
                createMapIntent(mLatitude, mLongitude);
                break;
            case R.id.locationTransit:
                // Yahoo!路線App起動
                createTransitIntent();
                break;
            case R.id.locationLoco:
                // Yahoo!ロコ起動
                createLocoIntent(mLatitude, mLongitude);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling any of this activity's dialogs ends the screen.
        if(!isFinishing()) {
            finish();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsForLocation() {
        // Only fine location is requested. When it is already granted, no request is made and the
        // updates start as after a grant.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSION_LOCATION);
        } else {
            onConfirmed(true, mProviderName);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_LOCATION:
                // 中断された場合は結果が空になる
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant stores the standing consent and starts updates with the provider
                    // chosen earlier; a denial or an empty result finishes the activity.
                    onConfirmed(true, mProviderName);
                } else {
                    finish();
                }
            break;
        }
    }
}
