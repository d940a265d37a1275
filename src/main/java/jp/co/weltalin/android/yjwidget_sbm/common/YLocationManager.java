/*
 * Finds the device's current place, turns it into an address and coordinates, and checks that
 * weather data exists there before reporting. getGpsLocation picks a provider. After the confirm
 * and permission steps, startLocationUpdates registers for fixes and arms a 15-second message on
 * mHandler. The first fix stops updates and starts a reverse search on the shared GeoCoderRequest.
 * Its first hit feeds checkExistWeatherLocation, whose download ends in onFinished and
 * onLocationCompleted. Most failure paths call stopLocationUpdates(true) to cancel pending
 * requests, clear mLocation and close the progress dialog, often followed by an error dialog. The
 * same GeoCoderRequest also runs free-text searches for YOLPListener.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;

import jp.co.weltalin.android.common.LoadTask;
import jp.co.weltalin.android.common.LoadTaskListener;
import jp.co.weltalin.android.common.LoadTaskManager;
import jp.co.weltalin.android.ycommonwidget.WeatherForecast;
import jp.co.weltalin.android.ycommonwidget.WeatherUrlUtil;
import jp.co.weltalin.android.ycommonwidget.yolp.ApiListener;
import jp.co.weltalin.android.ycommonwidget.yolp.DatumConverter;
import jp.co.weltalin.android.ycommonwidget.yolp.GeoCoderRequest;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchItem;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchResultParser;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchResults;
import jp.co.weltalin.android.yjwidget_sbm.R;

/**
 * 現在地取得処理クラス
 */
public class YLocationManager implements LocationListener, LoadTaskListener, ApiListener {

    /**
     * Context for the location service, every dialog and the permission checks.
     */
    Activity mActivity = null;
    private String mAppId = null;
    /**
     * Null when the system gives no location service; getGpsLocation and startLocationUpdates then
     * show popupGpsNoBuild instead of requesting fixes.
     */
    LocationManager mLocationManager = null;
    private LoadTaskManager mDownloadManager = null;
    /**
     * One request object serves both reverse search and free-text search, so its listener,
     * location, query and paging are overwritten by whichever call ran last.
     */
    private GeoCoderRequest mYOLPManager = null;

    // ローカルサーチのURL
    private String mLocalSearchUrl = null;
    // 緯度経度のリクエスト時使用するObject
    private DatumConverter mLocation = null;
    // 住所
    private String mAddress = null;

    // 確認ダイアログ用
    boolean mConfirm = false;
    // APIが実行中かチェックする用
    boolean mLocalSearchApiProcessing = false;

    /**
     * Spinner shown during the location lookup and the weather check; unsetProcessingImage
     * dismisses and nulls it, while setProcessingImage keeps the existing one during a GPS retry.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Receives the timeout message (what 0, provider name as obj) posted by setProcessingImage;
     * removing what-0 messages cancels the pending timeout.
     */
    private final Handler mHandler;

    // GPS以外取得失敗時のリトライ用
    private String mProviderName = null;
    /**
     * Set by retryGetGpsLocation and cleared when requestLocationUpdates runs or finish is called;
     * while it is set, getGpsLocation skips the network provider and setProcessingImage keeps the
     * current dialog.
     */
    private boolean mIsRetry = false;

    private YLocationListener mLocationListener = null;
    private YOLPListener mOlpListener = null;
    /**
     * The last alert shown, kept so finish can dismiss it; each popup overwrites it, so only the
     * newest one is dismissed.
     */
    private AlertDialog mAlertDialog;

    /**
     * 位置情報取得コールバック
     */
    public interface YLocationListener {
        /**
         * Latitude and longitude arrive as strings of mLocation's converted values, and address is
         * the first reverse-search hit.
         */
        void onLocationCompleted(String address, String latitude, String longitude);
        void onLocationCancelled();
    }

    /**
     * YOLP系コールバック
     */
    public interface YOLPListener {
        /**
         * list is null when the response could not be parsed.
         */
        void onOLPCompleted(SearchResults list);
        void onOLPCancelled();
    }

    /**
     * Fetches the location service and the download manager once; mHandler is built with this
     * instance so the timeout messages can reach it.
     */
    public YLocationManager(final Activity activity, final String appId) {
        this.mActivity = activity;
        this.mAppId = appId;
        this.mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        this.mYOLPManager = new GeoCoderRequest(mAppId);
        this.mDownloadManager = LoadTaskManager.getInstance();
        this.mHandler = new LocationCheckHandler(this);
    }

    /**
     * 位置情報取得コールバックをセットします
     */
    public void setOnLocationListener(final YLocationListener listener) {
        mLocationListener = listener;
    }

    /**
     * YOLP系コールバックをセットします
     */
    public void setOnOlpListener(final YOLPListener listener) {
        mOlpListener = listener;
    }

    /**
     * 終了処理を行います
     */
    public void finish() {
        // Cancels outstanding geocoder and weather requests, then closes the last alert.
        if (mYOLPManager != null) {
            mYOLPManager.cancelAll();
        }
        if (mDownloadManager != null) {
            mDownloadManager.cancelAll();
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        // Clearing the provider and the retry flag makes the next getGpsLocation start again from
        // the network provider.
        mProviderName = null;
        mIsRetry = false;
    }

    /**
     * 現在地を取得
     */
    public void getGpsLocation() {

        // A null service means no location support, so only the fixed no-support dialog is shown.
        if (mLocationManager == null) {
            popupGpsNoBuild();
        } else {
            // Network wins when it is enabled and no retry is running; otherwise GPS is used. For
            // example, network on, GPS on and mIsRetry true gives GPS, while network on, GPS off
            // and mIsRetry true gives null and the settings dialog.
            boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 優先順位はNetworkの方が高い
            if (network && !mIsRetry) {
                mProviderName = LocationManager.NETWORK_PROVIDER;
            } else if (gps) {
                mProviderName = LocationManager.GPS_PROVIDER;
            } else {
                mProviderName = null;
            }

            if (mProviderName == null) {
                popupGpsSettings();
            } else if (!mConfirm) {
                popupGpsConfirm(mProviderName);
            } else {
                startLocationUpdates(mProviderName);
            }
        }
    }

    /**
     * 天気情報の存在確認
     */
    public void checkExistWeatherLocation(final String appId, final String address, final double lat, final double lon,
            final int id) {
        // Stores the address for onFinished and replaces mLocation, which
        // stopLocationUpdates(true) later uses to rebuild and cancel this same weather URL.
        mAddress = address;
        mLocation = new DatumConverter(lat, lon, 1);

        try {
            // Reuses a dialog that is still showing, such as the one from the location lookup, and
            // builds a new one otherwise; a failure here is only logged, so the download still
            // starts.
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                mProgressDialog = getProgressDialog(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = WeatherUrlUtil.buildWeatherUrl(mLocation, appId);
        // The new WeatherForecast travels as the task tag; onFinishedInBackground fills it and
        // onFinished reads it.
        mDownloadManager.load(url, this, new WeatherForecast());
    }

    /**
     * GPSで現在地を取得開始処理
     */
    final void startLocationUpdates(final String providerName) {
        // M以降ランタイムパーミッション対応
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            // 権限持っているか確認
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // On Android M and later, with neither fine nor coarse location granted, only fine
                // location is requested and nothing else in this method runs.
                requestPermissionsForLocation();
                return;
            }
        }

        if (providerName == null) {
            popupGpsSettings();
        } else if (mLocationManager == null) {
            popupGpsNoBuild();
        } else {
            // The progress dialog and the 15-second timeout are set before registering, so the
            // timer runs even if no fix ever arrives.
            setProcessingImage(providerName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[1];
                permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
                mActivity.requestPermissions(permissions, 1);
            } else {
                // Minimum interval 60,000 ms and minimum distance 0 m; onLocationChanged removes
                // updates at the first fix anyway.
                mLocationManager.requestLocationUpdates(providerName, 60000, 0, this);
                // リトライで取得に成功した場合にリトライフラグを戻す
                mIsRetry = false;
            }
        }
    }

    /**
     * GPSで現在地の取得を停止処理
     *
     * @param clear 各種管理ObjectをClearするか
     */
    public void stopLocationUpdates(final boolean clear) {
        // Without either location permission on M and later, updates are neither removed nor
        // cleared; only fine location is requested, with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
            mActivity.requestPermissions(permissions, 1);
        } else {
            if (mLocationManager != null) {
                // Removing updates first means no further onLocationChanged arrives while the
                // lookup continues.
                mLocationManager.removeUpdates(this);
            }

            // clear=false only detaches from the provider, as used when a fix is being processed
            // or a retry follows. clear=true also cancels the reverse search and the weather
            // download, resets the processing flag, and removes the dialog and the timeout.
            if (clear) {
                if (mLocalSearchUrl != null) {
                    mYOLPManager.cancel(mLocalSearchUrl);
                    mLocalSearchUrl = null;
                }

                if (mLocation != null) {
                    String url = WeatherUrlUtil.buildWeatherUrl(mLocation, mAppId);
                    mDownloadManager.cancel(url);
                    mLocation = null;
                }

                mLocalSearchApiProcessing = false;
                unsetProcessingImage();
            }
        }
    }

    /**
     * ローカルサーチAPIを実行します
     * @param location
     */
    final void requestLocalSearchApi(final Location location) {
        // The listener is set on every call because requestGeoCoderApi shares the same request
        // object.
        mYOLPManager.setListener(this);
        mYOLPManager.setLocation(location);
        // Page 1 with one item per page, since only the first hit is read in onYOLPApiComplete.
        mYOLPManager.setPaging(1, 1);
        // Held from here so that a cancel through stopLocationUpdates(true) clears it;
        // checkExistWeatherLocation later replaces it with the hit's coordinates.
        mLocation = new DatumConverter(location);

        try {
            // If the request cannot start, the lookup is torn down with the error dialog, and
            // mLocalSearchApiProcessing stays false.
            mYOLPManager.reverseSearch();
        } catch (Exception e) {
            e.printStackTrace();
            stopLocationUpdates(true);
            popupGpsError();
            return;
        }

        try {
            // The URL is kept so stopLocationUpdates(true) can cancel this request; if it cannot
            // be built, that cancel is skipped.
            mLocalSearchUrl = mYOLPManager.buildReverseUrl();
        } catch (Exception e) {
            e.printStackTrace();
            mLocalSearchUrl = null;
        }

        // Set only after the request has started; onLocationChanged ignores fixes while it is
        // true.
        mLocalSearchApiProcessing = true;
    }

    /**
     * GeoCoderAPIを実行します
     */
    public String requestGeoCoderApi(final String encodedQuery, final int page, final int per) throws UnsupportedEncodingException {
        // Reuses the reverse-search request object, so a search started here replaces the location
        // lookup's settings; the returned URL is what isDownloading and cancel take.
        mYOLPManager.setListener(this);
        mYOLPManager.setQuery(encodedQuery);
        mYOLPManager.setPaging(page, per);
        mYOLPManager.search();
        return mYOLPManager.buildSearchUrl();
    }

    /**
     * APIの実行状態かを返します
     */
    public boolean isDownloading(final String url) {
        return mYOLPManager.isActive(url);
    }

    /**
     * APIをキャンセルします
     */
    public void cancel(final String url) {
        mYOLPManager.cancel(url);
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Ignores fixes that arrive while a reverse search is running.
        if (!mLocalSearchApiProcessing) {
            // Detaches without clearing, so the progress dialog and the timeout stay for the
            // lookup that follows.
            stopLocationUpdates(false);
            requestLocalSearchApi(location);
        }
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        if (status == LocationProvider.AVAILABLE) {
            // 利用可能な場合は何もしない
        } else if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
            // Only the two unavailable statuses end the lookup, with a full clear and no error
            // dialog.
            stopLocationUpdates(true);
        } else if (status == LocationProvider.OUT_OF_SERVICE) {
            stopLocationUpdates(true);
        }
    }

    @Override
    public void onProviderEnabled(final String provider) {
        // do nothing
    }

    @Override
    public void onProviderDisabled(final String provider) {
        // Disabling the provider mid-lookup ends it with a full clear and no dialog.
        stopLocationUpdates(true);
    }

    @Override
    public void onYOLPApiCancelled(final int requestCode, final String url) {
        // The cancelled URL is matched against URLs rebuilt from the request's current settings,
        // so it only matches the latest search or reverse search. Each check has its own try, so a
        // failure building one URL does not skip the other.
        try {
            if (url.equals(mYOLPManager.buildSearchUrl())) {
                if (mOlpListener != null) {
                    mOlpListener.onOLPCancelled();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (url.equals(mYOLPManager.buildReverseUrl())) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationCancelled();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onYOLPApiComplete(final int requestCode, final String url, final byte[] result) {
        try {
            // A free-text search result is always passed on, with a null list when parsing fails.
            if (url.equals(mYOLPManager.buildSearchUrl())) {
                SearchResults list = null;
                try {
                    list = SearchResultParser.parse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mOlpListener != null) {
                    mOlpListener.onOLPCompleted(list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (url.equals(mYOLPManager.buildReverseUrl())) {
                // Cleared first so a failure leaves no stale address; checkExistWeatherLocation
                // sets it again on success.
                mAddress = null;
                SearchResults list = null;
                try {
                    list = SearchResultParser.parse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    stopLocationUpdates(true);
                    popupGpsError();
                    return;
                }
                // Only the first hit is used, and it needs a non-empty address and both
                // coordinates; otherwise the lookup ends with the error dialog.
                if (list != null && list.size() > 0) {
                    SearchItem item = list.get(0);
                    if (item == null || TextUtils.isEmpty(item.address)) {
                        // 住所が取れていない
                        stopLocationUpdates(true);
                        popupGpsError();
                    } else {
                        if (item.longitude == null || item.latitude == null) {
                            // 緯度・経度チェック
                            stopLocationUpdates(true);
                            popupGpsError();
                        } else {
                            // The hit's coordinates, not the raw fix, go to the weather check;
                            // R.string.progress_gps keeps the same dialog message.
                            double latY = Double.parseDouble(item.latitude);
                            double lonX = Double.parseDouble(item.longitude);
                            checkExistWeatherLocation(mAppId, item.address, latY, lonX, R.string.progress_gps);
                        }
                    }
                } else {
                    // ローカルサーチのAPIにヒットしない場合
                    stopLocationUpdates(true);
                    popupGpsError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(final LoadTask task) {
    }

    @Override
    public void onStarted(final LoadTask task) {
    }

    @Override
    public void onCancelled(final LoadTask task) {
    }

    @Override
    public boolean onFinishedInBackground(final LoadTask task) {
        try {
            // Copies the parsed weatherData into the forecast object passed as tag. On a parse
            // failure the tag is left as constructed and true is still returned, so onFinished
            // decides on weatherData alone.
            WeatherForecast src = WeatherUrlUtil.parseWeatherForecast(task.getStream());
            WeatherForecast results = (WeatherForecast) task.getTag();
            results.weatherData = src.weatherData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onFinished(final LoadTask task) {
        WeatherForecast results = (WeatherForecast) task.getTag();

        // No weather data for the place ends the lookup with the weather error dialog.
        if (results.weatherData == null) {
            // 天気情報なし
            stopLocationUpdates(true);
            popupWeatherError();
            mAddress = null;
        } else if (mLocation == null) {
            stopLocationUpdates(true);
            mAddress = null;
        } else {
            // Coordinates are read before stopLocationUpdates(true), which sets mLocation to null.
            String lat = String.valueOf(mLocation.convertedLatitude);
            String lon = String.valueOf(mLocation.convertedLongitude);
            stopLocationUpdates(true);
            if (mLocationListener != null) {
                mLocationListener.onLocationCompleted(mAddress, lat, lon);
            }
            mAddress = null;
        }
    }

    // 以下プログレス表示関連=

    /**
     * 進捗表示と、タイマーのセット
     *
     * @param providerName LocationManager.NETWORK_PROVIDER か LocationManager.GPS_PROVIDER
     */
    private void setProcessingImage(final String providerName) {
        // A GPS retry keeps the dialog already on screen; otherwise any old dialog is closed and a
        // fresh one is shown.
        if (!mIsRetry) {
            unsetProcessingImage();
            mProgressDialog = getProgressDialog(R.string.progress_gps);
        }

        // Only one timeout is pending at a time: the old one is removed and a new 15,000 ms
        // message carrying the provider name is posted, so a retry restarts the 15 seconds.
        mHandler.removeMessages(0);
        Message msg = mHandler.obtainMessage(0, providerName);
        mHandler.sendMessageDelayed(msg, 15000);
    }

    /**
     * プログレスダイアログを取得
     */
    private ProgressDialog getProgressDialog(final int messageId) {
        ProgressDialog dialog = new ProgressDialog(mActivity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable, so the back key reaches the cancel listener as well as the negative button.
        dialog.setCancelable(true);
        dialog.setMessage(mActivity.getString(messageId));
        // キャンセルボタン
        dialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
                mActivity.getString(R.string.btn_cancel), new LocationStopClickListener(this));
        // 端末の戻るボタンでも止められるように
        dialog.setOnCancelListener(new LocationStopCancelListener(this));
        dialog.show();
        return dialog;
    }

    /**
     * 終了
     */
    private void unsetProcessingImage() {
        // Removes the pending timeout so it cannot fire after the lookup has ended.
        mHandler.removeMessages(0);
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
            mProgressDialog = null;
        }
    }

    // 以下ダイアログ関連==

    /**
     * GPS処理を行わない端末用固定ダイアログ
     */
    private void popupGpsNoBuild() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.dialog_title_gps_error);
        alertDialog.setMessage(R.string.dialog_content_gps_nobuild);

        alertDialog.setPositiveButton("OK", null);

        alertDialog.create();
        mAlertDialog = alertDialog.show();
    }

    /**
     * 現在地取得失敗時の処理
     */
    final void manageGpsError() {
        // A retry happens only when the failed provider was network and GPS is enabled. For
        // example, network failing with GPS on leads to a GPS attempt, while a failed GPS attempt
        // (mProviderName is GPS) ends with the error dialog.
        if (LocationManager.NETWORK_PROVIDER.equals(mProviderName)
                && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Networkで失敗しGPSが取得できる状態の場合もう一度GPSで取得
            stopLocationUpdates(false);
            // Stopping without clear keeps the progress dialog, which setProcessingImage leaves in
            // place during the retry.
            retryGetGpsLocation();
        } else {
            // いずれでも失敗した、Networkの場合GPSが無効状態
            stopLocationUpdates(true);
            popupGpsError();
        }
    }

    /**
     * Networkで取得失敗・GPSが有効な場合にGPSで取得し直す
     */
    private void retryGetGpsLocation() {
        // Setting the flag before getGpsLocation makes it skip the network provider.
        mIsRetry = true;
        getGpsLocation();
    }

    /**
     * 現在地情報取得エラーダイアログ
     */
    private void popupGpsError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.dialog_title_gps_error);
        alertDialog.setMessage(R.string.dialog_content_gps_error);

        alertDialog.setPositiveButton("OK", null);

        alertDialog.create();
        mAlertDialog = alertDialog.show();
    }

    /**
     * GPS無効状態時ダイアログ
     */
    private void popupGpsSettings() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.dialog_title_gps_error);
        alertDialog.setMessage(R.string.dialog_content_gps_disabled);

        alertDialog.setPositiveButton(R.string.dialog_button_ok_setting, new LocationSettingsClickListener(this));
        alertDialog.setNegativeButton(R.string.btn_cancel, null);

        alertDialog.create();
        mAlertDialog = alertDialog.show();
    }

    /**
     * 現在地情報処理確認ダイアログ
     */
    private void popupGpsConfirm(final String providerName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.dialog_title_gps_error);
        alertDialog.setMessage(R.string.dialog_content_gps_confirm);

        // The provider chosen in getGpsLocation is captured into the OK listener.
        alertDialog.setPositiveButton("OK", new LocationConfirmClickListener(this, providerName));
        alertDialog.setNegativeButton(R.string.btn_cancel, null);

        alertDialog.create();
        mAlertDialog = alertDialog.show();
    }

    /**
     * 天気情報がない場合のエラー
     */
    private void popupWeatherError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.dialog_title_gps_error);
        alertDialog.setMessage(R.string.dialog_weather_error);

        alertDialog.setPositiveButton("OK", null);

        alertDialog.create();
        mAlertDialog = alertDialog.show();
    }

    /**
     * 現在地の取得・切り替え確認ダイアログ
     */
    public void popupGotLocation(String address, final DialogInterface.OnClickListener listener) {
        String gotMsg = mActivity.getString(R.string.dialog_got_location);
        // The resource text's {LOCATION} placeholder is replaced with the address.
        gotMsg = gotMsg.replace("{LOCATION}", address);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
        alertDialog.setTitle(R.string.dialog_title_got_location);
        alertDialog.setMessage(gotMsg);

        alertDialog.setPositiveButton("OK", listener);
        mAlertDialog = alertDialog.create();
        // show throws BadTokenException when the activity window is gone; here it is only logged.
        try {
            mAlertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void requestPermissionsForLocation() {
        // Requests only fine location, under request code 12100, and does nothing when that
        // permission is already granted.
        if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.ACCESS_FINE_LOCATION;
            mActivity.requestPermissions(permissions, 12100);
        }
    }
}
